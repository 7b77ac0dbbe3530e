/*
 * Builds the feed step that shows the first intensive result screen, using today's learned-word
 * count from preferences. Pressing begin finishes the step, and finishing always moves on to
 * INTENSIVE_SHOW_CHECKING_WORDS_TRAINING.
 */
package com.elmetor.presentation.feed.intensive_training.training.show_first_result

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph

fun FeedGraph.intensiveShowFirstResult(): Step {
    return Step(FeedSteps.INTENSIVE_SHOW_FIRST_RESULTS, object : StepCallback {

        private val callback = object : IntensiveFirstResultView.Callback {
            override fun onBeginClick() {
                // The begin button is the only path in this step that finishes it.
                stepper.finishCurrentStep()
            }
        }

        override fun onStartStep(data: Map<String, Any>?) {
            navigator.goIntensiveFirstResults(context,
                    preferences.learnedWordsInDay,
                    callback)
        }

        override fun onFinishStep(data: Map<String, Any>?) {
            stepper.nextStep(FeedSteps.INTENSIVE_SHOW_CHECKING_WORDS_TRAINING)
        }
    })
}
