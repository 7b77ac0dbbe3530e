/*
 * Ends the light training: starting the step finishes it at once, and finishing it fires an
 * analytics event and moves on to the check of words chosen for tomorrow.
 */
package com.elmetor.presentation.feed.light_training

import com.elmetor.domain.model.FeedSteps.*
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph

fun FeedGraph.lightTrainingFinish() = Step(LIGHT_TRAINING_FINISH, object : StepCallback {

    override fun onStartStep(data: Map<String, Any>?) {
        stepper.finishCurrentStep()
    }

    override fun onFinishStep(data: Map<String, Any>?) {
        analytics.eventScreenTrainingFour()
        // Passes a words_count_factor of 2 in the step data to the next step.
        stepper.nextStep(CHECK_WORDS_CHOSEN_FOR_TOMORROW, mapOf("words_count_factor" to 2))
    }
})
