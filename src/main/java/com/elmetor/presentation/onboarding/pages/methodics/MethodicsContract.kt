/*
 * Pairs the methodics page view, which shows one of three level stages, with the presenter's
 * attach and lifecycle calls.
 */
package com.elmetor.presentation.onboarding.pages.methodics

interface MethodicsContract {

    interface View{
        fun showAdvanceLevel()
        fun showMiddleLevel()
        fun showBeginnerLevel()
    }

    interface Presenter{

        fun attachView(view: MethodicsContract.View)
        fun onStart()
        fun onStop()
    }

}
