/*
 * Defines the feed step that shows the problem-words intro screen and turns its three choices into
 * stepper moves or navigator calls.
 */
package com.elmetor.presentation.feed.problem_words.intro

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph

fun FeedGraph.showProblemWordsIntro(): Step {
    return Step(FeedSteps.SHOW_PROBLEMS_WORDS_INTRO, object : StepCallback {

        // Kept as a field, so every start of the step passes this same callback instance to the
        // screen.
        private val callback: ProblemWordsIntro.Callback = object : ProblemWordsIntro.Callback {
            override fun onTrainItClick() {
                stepper.nextStep(FeedSteps.PROBLEM_WORDS_INITIALIZE)
            }

            override fun onSkipClick() {
                // When the flow came from statistics, skipping clears the training cache and
                // returns to statistics instead of continuing the feed.
                if (trainingCache.isProblemFromStatistic) {
                    trainingCache.reset()
                    navigator.goStatistics(context)
                } else {
                    stepper.nextStep(FeedSteps.CHECK_WORDS_FOR_FAST_BRAIN)
                }
            }

            override fun onHowItWorkClick() {
                navigator.goHowItWorks(context)
            }
        }

        override fun onStartStep(data: Map<String, Any>?) {
            // The count is read afresh at every start, so the headline matches the current problem
            // words.
            val problemWordsCount = progressDataSource.getProblemWords().size
            navigator.goProblemWordsIntro(context, problemWordsCount, callback)
        }

        override fun onFinishStep(data: Map<String, Any>?) {
            // nothing to do
        }
    })
}
