/*
 * Pairs the onboarding view's callbacks with the presenter's lifecycle. attachView must run before
 * onStart, since the presenter drives the view it was given.
 */
package com.elmetor.presentation.onboarding

import android.content.Context

interface OnBoardingContract {
    interface View {

        fun showPager()

        fun showSelectLanguage()

        fun localizationSelected()

        fun changeLocalizationNavigation()

        fun showNavigation()

        fun nextPage()

        fun prevPage()

        fun enableSwipe()

        fun hideNavigation()

        fun ctx(): Context
    }

    interface Presenter {
        fun attachView(view: View)

        fun onStart()

        fun onStop()
    }
}
