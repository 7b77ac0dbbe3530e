/*
 * Declares the view and presenter sides of the language level picker, which communicate only
 * through these methods.
 */
package com.elmetor.presentation.onboarding.pages.select_level

interface SelectLevelContract {

    interface View {
        fun showLevelList(levels: List<String>, currentLevel: Int)

        fun showButtonNext()
    }

    interface Presenter {
        fun onStart()

        fun onStop()

        fun attachView(view: SelectLevelView)
    }
}
