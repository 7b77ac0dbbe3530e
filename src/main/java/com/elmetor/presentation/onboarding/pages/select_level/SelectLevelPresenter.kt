/*
 * Supplies the injected level descriptions and the stored user level to the attached view, and
 * records each chosen level before revealing the Next button.
 */
package com.elmetor.presentation.onboarding.pages.select_level

import com.elmetor.domain.OnBoardingCase
import javax.inject.Inject
import javax.inject.Named

class SelectLevelPresenter @Inject constructor(
    @Named("languageLevelsDescription") private val languageLevels: List<String>,
    private val interactor: OnBoardingCase
) : SelectLevelContract.Presenter {

    private lateinit var view: SelectLevelView


    override fun onStop() {

    }

    override fun attachView(view: SelectLevelView) {
        this.view = view
    }

    override fun onStart() {
        // attachView must run before this because view is lateinit; a null stored level becomes 0,
        // so no button starts checked.
        view.showLevelList(languageLevels, interactor.getUserLevel() ?: 0)
    }

    fun changeLevel(level: String) {
        interactor.levelChanged(level)
        view.showButtonNext()
    }
}
