/*
 * Drives the onboarding screen. On start it shows either a language picker or the pager, then
 * turns page clicks into view navigation and logs analytics events. Language and topic choices go
 * through the interactor, and finishing the flow marks onboarding as shown and advances the
 * stepper. The view is a lateinit field, so attachView must be called before any other method.
 */
package com.elmetor.presentation.onboarding

import android.view.View
import com.elmetor.data.db.Topic
import com.elmetor.domain.OnBoardingCase
import com.elmetor.domain.Stepper
import com.elmetor.domain.analytics.HotAnalytics
import com.elmetor.presentation.main.MainActivity
import com.elmetor.presentation.onboarding.pages.adaptive_info.AdaptiveInfoView
import com.elmetor.presentation.onboarding.pages.gift.GiftView
import com.elmetor.presentation.onboarding.pages.info_learning.InfoLearningView
import com.elmetor.presentation.onboarding.pages.interest.InterestSelectView
import com.elmetor.presentation.onboarding.pages.methodics.MethodicsView
import com.elmetor.presentation.onboarding.pages.select_level.SelectLevelView
import com.elmetor.presentation.onboarding.pages.short_test.ShortTestView
import com.elmetor.presentation.onboarding.pages.word_tips.WordTipView
import javax.inject.Inject

class OnBoardingPresenter @Inject constructor
(
		private val interactor: OnBoardingCase,
		val stepper: Stepper,
		val analytic: HotAnalytics
)
	: OnBoardingContract.Presenter
{
	private lateinit var view: OnBoardingContract.View

	override fun attachView(view: OnBoardingContract.View) {
		this.view = view
	}

	override fun onStart() {
		analytic.eventWelcomeFirst()
		// The language picker appears only on a first launch with no existing database; otherwise
		// the pager opens directly.
		if (interactor.isFirstLaunch && !interactor.existDatabase()) {
			view.showSelectLanguage()
		} else {
			view.showPager()
		}
	}

	override fun onStop() {}

	fun onSelectLanguage(language: String) {
		interactor.languageChange(language)
		interactor.generateAbGroup()
		view.localizationSelected()
		view.showPager()
		view.changeLocalizationNavigation()
	}

	fun onSelectLevel() {
		view.enableSwipe()
		analytic.eventWelcomeLevel()
	}

	fun onClickSelectLevel() {
		view.nextPage()
	}

	fun onCheckTheme(topic: Topic, selected: Boolean) {
		// Analytics fires only on selection, but the state change and sync run on both select and
		// deselect; the cast requires the view's context to be a MainActivity.
		if (selected) analytic.eventWelcomeTopicChose(topic.id)
		interactor.changeTopicState(topic, selected)
		(view.ctx() as MainActivity).startSync()
	}

	fun onClickNextPage() {
		view.nextPage()
	}

	fun onClickPrevPage() {
		view.prevPage()
	}

	fun onBeginTest() {
		interactor.setShowingOnBoard(true)
		stepper.nextStep()
		analytic.eventWelcomeTestSkip()
	}

	fun onPageSelected(item: View?) {
		// Null items are ignored; of the page types checked, only SelectLevelView and
		// InterestSelectView log events.
		if (item != null) {
			if (item is SelectLevelView) {
				analytic.eventWelcomeLanguage()
			} else if (item is WordTipView || item is InfoLearningView || item is MethodicsView || item is AdaptiveInfoView) {

			} else if (item is InterestSelectView) {
				analytic.eventWelcomeTopic()
			} else if (item is GiftView) {

			} else if (item is ShortTestView) {

			}
		}
	}


}
