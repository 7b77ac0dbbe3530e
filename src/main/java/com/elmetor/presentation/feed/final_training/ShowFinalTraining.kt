/*
 * Builds the step that logs a repetition-start event and opens the two-words training screen. The
 * screen's back and finish callbacks move the stepper directly to the intro or to the status
 * update, so onFinishStep has no work.
 */
package com.elmetor.presentation.feed.final_training

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph
import com.elmetor.presentation.trainings.BaseTrainingCallback

fun FeedGraph.showFinalTraining() = Step(FeedSteps.SHOW_FINAL_TRAINING, object : StepCallback {

    private val callback = object : BaseTrainingCallback() {
        override fun onBackClick() {
            // Going back returns to the intro without advancing the current phase.
            stepper.nextStep(FeedSteps.SHOW_FINAL_TRAINING_INTRO)
        }

        override fun onFinishClick() {
            stepper.nextStep(FeedSteps.UPDATE_FINAL_TRAINING_STATUS)
        }
    }

    override fun onStartStep(data: Map<String, Any>?) {
        analytics.eventScreenRepetitionStart()
        navigator.goTwoWordsTraining(context, callback)
    }

    override fun onFinishStep(data: Map<String, Any>?) {
    }
})
