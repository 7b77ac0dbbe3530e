/*
 * Reads the user's level from the onboarding case and tells the attached view which of three
 * stages to show. attachView must run before checkLevel, because the view is lateinit.
 */
package com.elmetor.presentation.onboarding.pages.methodics

import com.elmetor.domain.OnBoardingCase
import javax.inject.Inject

class MethodicsPresenter @Inject constructor(private val interactor: OnBoardingCase) : MethodicsContract.Presenter {

    private lateinit var view: MethodicsContract.View

    override fun attachView(view: MethodicsContract.View) {
        this.view = view
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    fun checkLevel() {
        // Maps the stored user level to the methodics stage shown
        interactor.getUserLevel()?.let { userLevel ->
            when (userLevel) {
                in 1 .. 2 -> {
                    view.showBeginnerLevel()
                }
                3 -> {
                    view.showMiddleLevel()
                }
                in 4 .. 6 -> {
                    view.showAdvanceLevel()
                }
                else -> {
                    // A level outside 1 to 6, such as 0 or 7, falls back to beginner; a null level
                    // shows nothing.
                    view.showBeginnerLevel()
                }
            }
        }
    }
}
