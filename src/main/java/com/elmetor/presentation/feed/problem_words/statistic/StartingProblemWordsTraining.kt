/*
 * Pass-through step that starts problem-words training from the statistic flow without showing
 * anything.
 */
package com.elmetor.presentation.feed.problem_words.statistic

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph

fun FeedGraph.startProblemWordsTraining() = Step(FeedSteps.START_PROBLEM_WORDS_TRAINING, object : StepCallback {
        // Ends the step as soon as it starts; the routing lives in onFinishStep below.
        override fun onStartStep(data: Map<String, Any>?) = stepper.finishCurrentStep()

        override fun onFinishStep(data: Map<String, Any>?) {
            stepper.nextStep(FeedSteps.PROBLEM_WORDS_STATISTIC_INITIALIZE)
        }
    })
