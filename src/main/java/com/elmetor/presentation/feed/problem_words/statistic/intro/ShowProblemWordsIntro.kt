/*
 * Shows the problem-words intro screen reached from statistics and reacts to its buttons. On start
 * it swaps itself in the stepper for STARTING and opens the intro through the navigator with a
 * callback, so the Train, Skip and How-it-works actions are handled there instead of in
 * onFinishStep.
 */
package com.elmetor.presentation.feed.problem_words.statistic.intro

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph
import com.elmetor.presentation.feed.problem_words.intro.ProblemWordsIntro
import com.elmetor.presentation.main.MainActivity

fun FeedGraph.showProblemWordsStatisticIntro(): Step {
    return Step(FeedSteps.SHOW_PROBLEMS_WORDS_STATISTIC_INTRO, object : StepCallback {
        private val callback = object : ProblemWordsIntro.Callback {
            override fun onTrainItClick() {
                stepper.nextStep(FeedSteps.PROBLEM_WORDS_STATISTIC_INITIALIZE)
            }

            override fun onSkipClick() {
                // Skipping clears the shared training cache before switching tabs; context must be
                // a MainActivity here, or the cast throws ClassCastException.
                trainingCache.reset()
                (context as MainActivity).selectStatisticTab()
            }

            override fun onHowItWorkClick() = navigator.goHowItWorks(context)
        }

        override fun onStartStep(data: Map<String, Any>?) {
            stepper.replaceCurrentStep(FeedSteps.STARTING)

            // The count shown is the raw size of getProblemWords(), not deduplicated by word as
            // the initialize steps do.
            navigator.goProblemWordsIntro(context, progressDataSource.getProblemWords().size, callback)
        }

        override fun onFinishStep(data: Map<String, Any>?) {
        }

    })
}
