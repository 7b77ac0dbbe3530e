/*
 * Loads four feed blocks into the attached view and routes its button actions to the step
 * controller and the navigator. attachView must come first, since view is lateinit; onStart
 * subscribes, onStop clears, and the pair may repeat.
 */
package app.training

import com.elmetor.domain.model.FeedSteps
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class FeedPresenter(private val interactor: TrainingStatistics, private val navigator: ScreenNavigator,
						 private val stepper: FeedStepController,
						 private val analytics: AnalyticsReporter) {

	private lateinit var view: FeedContract.FeedView

	private val subscriptions: CompositeDisposable by lazy(LazyThreadSafetyMode.NONE) {
		CompositeDisposable()
	}

	fun attachView(view: FeedScreen) {
		this.view = view
	}

	fun onStart() {
		// animate is the negated result of checkAndMarkFirstRun, and the analytics event is logged
		// only when it is true.
		val animate = interactor.checkAndMarkFirstRun().not()
		if (animate)
			analytics.logFbWordsCount()
		// zip emits only after all four sources have emitted, pairing their nth values; errors are
		// just printed.
		subscriptions.add(Observable.zip(interactor.getWordsModel(), interactor.speedStatistics, interactor.getThirdBlock(), interactor.getHistoryBlock(), FeedStateCombiner)
			.Lc()
			.subscribe({ state ->
				view.showFirstBlock(state.firstBlock, animate)
				view.showSecondBlock(state.secondBlock, animate)
				view.showThirdBlock(state.thirdBlock, animate)
				view.showFourthBlock(state.footer.days, animate)
			}, { logError(it) }))
	}

	private fun logError(e: Throwable?) {
		e?.printStackTrace()
	}

	fun onStop() {
		// clear, unlike dispose, leaves the container usable for the next onStart.
		subscriptions.clear()
	}

	fun startTraining() {
		view.hideLoading()
		stepper.saveStep(stepper.currentStep)
		if (interactor.countProblemWords() > 0) {
			stepper.startStep(FeedSteps.START_PROBLEM_WORDS_TRAINING)
		} else {
			stepper.startStep(FeedSteps.SHOW_INTENSIVE_TRAINING_INTRO)
		}
	}

	fun openNextScreen() {
		navigator.openHowItWorks(view.getContext5())
	}

}
