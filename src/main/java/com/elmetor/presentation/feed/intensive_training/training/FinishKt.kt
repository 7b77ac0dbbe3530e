/*
 * Final step of the intensive or FastBrain flow: it logs the matching end event, clears part of
 * trainingCache, then sends FastBrain runs to the subscription check and other runs to the
 * day-finish check.
 */
package com.elmetor.presentation.feed.intensive_training.training

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph

internal fun FeedGraph.intensiveFinish() = Step(
    FeedSteps.INTENSIVE_FINISH,
    object : StepCallback {
        override fun onStartStep(data: Map<String, Any>?) {
            stepper.finishCurrentStep()
        }

        override fun onFinishStep(data: Map<String, Any>?) {
            if (trainingCache.isFastBrain) {
                analytics.eventScreenFastBrainEnd()
            } else {
                analytics.eventScreenIntensiveEnd()
            }
            trainingCache.particallyReset()
            // The flag is read again after particallyReset, so the routing uses whatever value the
            // reset leaves.
            if (trainingCache.isFastBrain) {
                stepper.nextStep(FeedSteps.CHECK_SUBSCRIPTION_TOMORROW)
            } else {
                stepper.nextStep(FeedSteps.CHECK_DAY_FINISH)
            }
        }
    }
)
