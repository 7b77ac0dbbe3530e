/*
 * Drives the start screen by turning user actions into calls on the language interactor, the step
 * controller, analytics and the attached view. attachView must come first, because view is
 * lateinit and most other methods read it.
 */
package app.training

import android.view.View
import com.elmetor.presentation.main.MainActivity

class StartPresenter(
    private val interactor: LanguageInteractor,
    private val stepper: FeedStepController,
    private val analytic: AnalyticsReporter
) {
    private lateinit var view: StartContract.View2

    fun attachView(view: StartContract.View2) {
        this.view = view
    }

    fun onStart() {
        analytic.flushAllAnalytics()
        // Onboarding is shown only when this is the first launch and the tutorial has not been
        // passed; otherwise the content is shown directly.
        if (interactor.isFirstLaunch() && !interactor.isTutorialPassed()) {
            view.showOnboarding()
        } else {
            view.showContent()
        }
    }

    fun changeLanguage(language: String) {
        interactor.setLanguage(language)
        interactor.commit()
        view.showLanguageChanged()
        view.showContent()
        view.showMainScreen()
    }

    fun onFinishClicked() {
        view.showTopicsLoaded()
        analytic.setFbUserLevel()
    }

    fun onRetryClicked() {
        view.showError()
    }

    fun selectTopic(topic: Topic, firstLaunch: Boolean) {
        if (firstLaunch) {
            analytic.setFbSessionTime(topic.id)
        }
        interactor.setTopic(topic, firstLaunch)
        (view.context as MainActivity).startSync()
    }

    fun onCloseClicked() {
        view.showError()
    }

    fun showLoginScreen() {
        view.showLoginScreen()
    }

    fun onTutorialCompleted() {
        interactor.setOnboardingPassed(true)
        stepper.startStep()
        analytic.setFbCoins()
    }

    fun trackViewClick(view: View?) {
        // The parameter shadows the attached view. Only level-select and interest views are
        // logged; the other listed types and a null view do nothing.
        view?.let {
            when (it) {
                is LevelSelectView -> analytic.logFbEvent()
                is WordTipsView -> return
                is LearningInfoView -> return
                is MethodicsView -> return
                is AdaptiveInfoView -> return
                is InterestView -> analytic.logFbAppOpen()
                is GiftView -> return
                is ChooseWordView -> return
            }
        }
    }
}
