/*
 * Maps the user level from the onboarding interactor onto one of three view displays; attachView
 * must run before checkLevel.
 */
package com.elmetor.presentation.onboarding.pages.word_tips

import com.elmetor.domain.OnBoardingCase
import javax.inject.Inject

class WordTipPresenter @Inject constructor(
        private val interactor: OnBoardingCase
) : WordTipContract.Presenter {


    private lateinit var view: WordTipContract.View

    override fun attachView(view: WordTipContract.View) {
        this.view = view
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    fun checkLevel() {
        // A null level returns without touching the view.
        val level = interactor.getUserLevel() ?: return
        // Levels outside 1..6, such as 0 or 7, fall back to the beginner display.
        when(level) {
            in 1..2 -> view.showBeginnerLevel()
            3 -> view.showMiddleLevel()
            in 4..6 -> view.showAdvanceLevel()
            else -> view.showBeginnerLevel()
        }
    }


}
