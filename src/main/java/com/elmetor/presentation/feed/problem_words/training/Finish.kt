/*
 * Final step of problem-words training: it clears trainingCache and then leaves either to the
 * statistics screen or to the fast-brain check step.
 */
package com.elmetor.presentation.feed.problem_words.training

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph

fun FeedGraph.problemWordsFinish(): Step {
    return Step(FeedSteps.PROBLEM_WORDS_FINISH, object : StepCallback {
        override fun onStartStep(data: Map<String, Any>?) = stepper.finishCurrentStep()

        override fun onFinishStep(data: Map<String, Any>?) {
            // The exit depends on where training was launched from; the flag is read before
            // reset() runs in either branch.
            if (trainingCache.isProblemFromStatistic) {
                trainingCache.reset()
                navigator.goStatistics(context)
            } else {
                trainingCache.reset()
                stepper.nextStep(FeedSteps.CHECK_WORDS_FOR_FAST_BRAIN)
            }
        }
    })
}
