/*
 * Anko DSL builders that add a FirstBlock with its callback to a parent view; the second overload
 * also runs a caller-supplied configuration lambda.
 */
@file:JvmName("FirstBlockKt")

package com.elmetor.presentation.statistics.views.blocks

import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView

inline fun ViewManager.firstBlock(theme: Int = 0, callback: FirstBlockCallback): FirstBlock = ankoView({ FirstBlock(it, callback) }, theme = theme) {}

inline fun ViewManager.firstBlock(theme: Int = 0, callback: FirstBlockCallback, init: (FirstBlock) -> Unit) = ankoView({ FirstBlock(it, callback) }, theme = theme, init = init)
