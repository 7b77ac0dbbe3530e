/*
 * A step with no screen. It finishes as soon as it starts, stores in preferences that rate-us is
 * turned off, and then hands control to CHECK_WORDS_CHOSEN_FROM_PAST_FOR_TODAY.
 */
package com.elmetor.presentation.feed.rate_us

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph

fun FeedGraph.turnOffRateUs() = Step(FeedSteps.STAGE_TURN_OFF_RATE_US,
    object : StepCallback {
        override fun onStartStep(data: Map<String, Any>?) = stepper.finishCurrentStep()

        override fun onFinishStep(data: Map<String, Any>?) {
            preferences.turnOffRateUs()
            stepper.nextStep(FeedSteps.CHECK_WORDS_CHOSEN_FROM_PAST_FOR_TODAY)
        }
    })
