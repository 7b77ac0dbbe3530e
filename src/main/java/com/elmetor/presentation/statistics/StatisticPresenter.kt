/*
 * Loads four statistics blocks from the interactor, merges them into one ModelAll and passes each
 * part to the attached view. The blocks animate only when the interactor reports that statistics
 * were not shown before. attachView must run before onStart or any click handler. onStop disposes
 * what onStart subscribed. The training click picks the next step by problem word count.
 */
package com.elmetor.presentation.statistics

import com.elmetor.domain.StatisticsCase
import com.elmetor.domain.Stepper
import com.elmetor.domain.analytics.HotAnalytics
import com.elmetor.domain.model.FeedSteps
import com.elmetor.presentation.base.Navigator

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function4

import javax.inject.Inject

class StatisticPresenter @Inject constructor(
        private val interactor: StatisticsCase,
        private val navigator: Navigator,
        private val stepper: Stepper,
        private val analytics: HotAnalytics) : StatisticContract.Presenter {

    private val subscriptions by lazy(LazyThreadSafetyMode.NONE) { CompositeDisposable() }

    /**
     * Set by attachView, and reading it before then throws because it is lateinit.
     */
    private lateinit var view: StatisticContract.View

    override fun attachView(view: StatisticView) {
        this.view = view
    }

    override fun onStart() {
        val isShowAnimation = !interactor.checkStatisticShow()

        if (isShowAnimation) analytics.eventScreenStatistic()

        // lastOrError waits for all four sources to complete and passes on only the final
        // combination, so the view is filled once. If any source completes without emitting,
        // showError gets an error instead.
        subscriptions.add(Observable
                .combineLatest(
                        interactor.getFirstBlock(),
                        interactor.getSecondBlock(),
                        interactor.getThirdBlock(),
                        interactor.getFourBlock(),
                        Function4 { t1: ModelFirstBlock, t2: ModelSecondBlock, t3: ModelThirdBlock, t4: ModelFourBlock ->
                            ModelAll(t1, t2, t3, t4)
                        })
                .lastOrError()
                .subscribe({
                    view.showFirstBlock(it.first, isShowAnimation)
                    view.showSecondBlock(it.second, isShowAnimation)
                    view.showThirdBlock(it.three, isShowAnimation)
                    view.showFourBlock(it.four.listDays, isShowAnimation)
                }, { it: Throwable? ->
                    showError(it)
                }))
    }

    private fun showError(it: Throwable?) {
        it?.printStackTrace()
    }

    override fun onStop() {
        // clear disposes pending loads but leaves the container usable for the next onStart.
        subscriptions.clear()
    }

    fun onClickTraining() {
        view.selectTaskTab()
        if (interactor.getProblemWordsCount() > 0) {
            stepper.nextStep(FeedSteps.START_PROBLEM_WORDS_TRAINING)
        } else {
            stepper.nextStep(FeedSteps.SHOW_INTENSIVE_TRAINING_INTRO)
        }
    }

    fun onClickProblemTips() {
        navigator.goHowItWorks(view.ctx())
    }
}
