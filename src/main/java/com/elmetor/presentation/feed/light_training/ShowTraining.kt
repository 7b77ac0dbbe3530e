/*
 * Opens the four-word training screen for the stages that PrepareTraining stored, and on finish
 * hands control to the status update. The screen's back button jumps to the stepper's checkpoint,
 * while its finish button ends this step.
 */
package com.elmetor.presentation.feed.light_training

import com.elmetor.domain.model.FeedSteps.*
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph
import com.elmetor.presentation.trainings.BaseTrainingCallback

fun FeedGraph.lightTrainingShowTraining() = Step(LIGHT_TRAINING_SHOW_TRAINING, object : StepCallback {

    private val callback = object : BaseTrainingCallback() {

        override fun onBackClick() {
            stepper.nextStep(stepper.checkpoint)
        }

        override fun onFinishClick() {
            stepper.finishCurrentStep()
        }
    }

    override fun onStartStep(data: Map<String, Any>?) {
        navigator.goFourWordsTraining(context, callback)
    }

    override fun onFinishStep(data: Map<String, Any>?) {
        stepper.nextStep(LIGHT_TRAINING_UPDATE_STATUS)
    }
})
