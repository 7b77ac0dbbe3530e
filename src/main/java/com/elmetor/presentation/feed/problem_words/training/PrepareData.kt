/*
 * Pass-through step that finishes as soon as it starts and forwards to
 * PROBLEM_WORDS_PREPARE_TRAINING without touching the training cache.
 */
package com.elmetor.presentation.feed.problem_words.training

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph

fun FeedGraph.problemWordsPrepareData(): Step {
    return Step(FeedSteps.PROBLEM_WORDS_PREPARE_DATA, object : StepCallback {
        // Does no data work itself; its only effect is the routing in onFinishStep.
        override fun onStartStep(data: Map<String, Any>?) = stepper.finishCurrentStep()

        override fun onFinishStep(data: Map<String, Any>?) {
            stepper.nextStep(FeedSteps.PROBLEM_WORDS_PREPARE_TRAINING)
        }
    })
}
