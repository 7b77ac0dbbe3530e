/*
 * Fills the interest page with topics from OnBoardingCase synchronously on start; attachView must
 * run first because view is lateinit, and onStop has nothing to release.
 */
package com.elmetor.presentation.onboarding.pages.interest

import com.elmetor.domain.OnBoardingCase
import javax.inject.Inject

class InterestPresenter @Inject constructor(
    private val interactor: OnBoardingCase
) : InteresetContract.Presenter {
    private lateinit var view: InterestSelectView

    override fun attachView(view: InterestSelectView) {
        this.view = view
    }

    override fun onStart() {
        view.showInterestList(interactor.getTopics())
    }

    override fun onStop() {

    }
}
