/*
 * Declares the interest page view, which shows a list of topics, and its presenter lifecycle.
 */
package com.elmetor.presentation.onboarding.pages.interest

import com.elmetor.data.db.Topic

interface InteresetContract {
    interface View {
        fun showInterestList(levels: List<Topic>)
    }

    interface Presenter {

        fun attachView(view: InterestSelectView)
        fun onStart()
        fun onStop()
    }
}
