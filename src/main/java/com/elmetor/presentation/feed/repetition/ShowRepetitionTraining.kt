/*
 * Opens the two-words training screen with a callback. Finishing leads to
 * UPDATE_REPETITION_TRAINING_STATUS and going back returns to the repetition intro. The step ends
 * only through those two callbacks, since onFinishStep does nothing.
 */
package com.elmetor.presentation.feed.repetition

import com.elmetor.domain.model.FeedSteps.SHOW_REPETITION_TRAINING
import com.elmetor.domain.model.FeedSteps.SHOW_REPETITION_TRAINING_INTRO
import com.elmetor.domain.model.FeedSteps.UPDATE_REPETITION_TRAINING_STATUS
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph
import com.elmetor.presentation.trainings.BaseTrainingCallback

fun FeedGraph.showRepetitionTraining(): Step = Step(SHOW_REPETITION_TRAINING, object : StepCallback {
    // Only the finish and back handlers are overridden, so any other BaseTrainingCallback hooks
    // keep the base behaviour.
    private val callback = object : BaseTrainingCallback() {

        override fun onFinishClick() {
            stepper.nextStep(UPDATE_REPETITION_TRAINING_STATUS)
        }

        override fun onBackClick() {
            stepper.nextStep(SHOW_REPETITION_TRAINING_INTRO)
        }

    }

    override fun onStartStep(data: Map<String, Any>?) {
        navigator.goTwoWordsTraining(context, callback)
    }

    override fun onFinishStep(data: Map<String, Any>?) {
    }

})
