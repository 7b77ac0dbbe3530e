/*
 * onStart pushes the app languages from the onboarding case into the attached view. attachView
 * must be called before onStart, since the view is lateinit.
 */
package com.elmetor.presentation.onboarding.pages.select_language

import com.elmetor.domain.OnBoardingCase
import javax.inject.Inject

class SelectLanguagePresenter @Inject constructor(private val interactor: OnBoardingCase) : SelectLanguageContract.Presenter{

    private lateinit var view: SelectLanguageView

    override fun attachView(view: SelectLanguageView) {
        this.view = view
    }

    override fun onStart() {
        this.view.showLocaleList(interactor.getAppLanguages())
    }

    override fun onStop() {
    }
}
