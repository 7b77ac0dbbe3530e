/*
 * Provides Anko DSL builders that create a FourBlock and add it to any ViewManager. The overload
 * without a lambda passes an empty one to ankoView.
 */
@file:JvmName("FourBlockKt")

package com.elmetor.presentation.statistics.views.blocks

import android.view.ViewManager

import org.jetbrains.anko.custom.ankoView

inline fun ViewManager.fourBlock(theme: Int = 0): FourBlock {
  return ankoView({ FourBlock(it) }, theme) {}
}

inline fun ViewManager.fourBlock(theme: Int = 0, init: FourBlock.() -> Unit): FourBlock {
  return ankoView({ FourBlock(it) }, theme, init)
}
