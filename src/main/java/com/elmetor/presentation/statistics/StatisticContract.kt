/*
 * Defines how the statistics screen and its presenter talk to each other. The view draws four
 * blocks, each with or without animation, and the second and third blocks also have empty states.
 * The view also supplies a Context and can switch to the task tab.
 */
package com.elmetor.presentation.statistics

import android.content.Context

import com.elmetor.presentation.statistics.progress_days.DayProgress

interface StatisticContract {

    interface View {

        fun showFirstBlock(modelFirstBlock: ModelFirstBlock, showAnimation: Boolean)
        fun showEmptySecondBlock()
        fun showSecondBlock(model: ModelSecondBlock, showAnimation: Boolean)
        fun showEmptyThirdBlock()
        fun showThirdBlock(modelThirdBlock: ModelThirdBlock, showAnimation: Boolean)
        fun showFourBlock(list: List<DayProgress>, showAnimation: Boolean)

        fun ctx(): Context
        fun selectTaskTab()
    }

    interface Presenter {
        fun onStart()
        fun onStop()
        fun attachView(view: StatisticView)
    }
}
