/*
 * Provides Anko DSL builders for StatisticProgress and SecondBlock, each with two overloads. One
 * overload applies the caller's init lambda to the new view, and the other passes an empty lambda.
 * In both, ankoView constructs the view with the given theme and adds it to the receiver.
 */
@file:JvmName("SecondBlockKt")

package com.elmetor.presentation.statistics.views.blocks

import android.view.ViewManager

import com.elmetor.presentation.statistics.views.progress.StatisticProgress

import org.jetbrains.anko.custom.ankoView

inline fun ViewManager.statisticProgress(theme: Int = 0): StatisticProgress {
  return ankoView({ StatisticProgress(it) }, theme) {}
}

/**
 * The init lambda runs with the new view as receiver, before ankoView returns that view.
 */
inline fun ViewManager.statisticProgress(theme: Int = 0, init: StatisticProgress.() -> Unit): StatisticProgress {
  return ankoView({ StatisticProgress(it) }, theme, init)
}

inline fun ViewManager.secondBlock(theme: Int = 0): SecondBlock {
  return ankoView({ SecondBlock(it) }, theme) {}
}

inline fun ViewManager.secondBlock(theme: Int = 0, init: SecondBlock.() -> Unit): SecondBlock {
  return ankoView({ SecondBlock(it) }, theme, init)
}
