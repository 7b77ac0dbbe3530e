/*
 * Defines a view with three level displays and a presenter that is started, stopped and given that
 * view.
 */
package com.elmetor.presentation.onboarding.pages.word_tips

interface WordTipContract {

    interface View {
        fun showBeginnerLevel()
        fun showMiddleLevel()
        fun showAdvanceLevel()
    }

    interface Presenter {
        fun onStart()
        fun onStop()
        fun attachView(view: View)
    }

}
