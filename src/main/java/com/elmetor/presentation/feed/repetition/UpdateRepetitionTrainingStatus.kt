/*
 * A bookkeeping step with no screen. Starting it finishes it at once. Finishing it advances the
 * phase counter in trainingCache and sends the flow either to the overall results or to the
 * intermediate results shown between phases.
 */
package com.elmetor.presentation.feed.repetition

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph

fun FeedGraph.updateRepetitionTrainingStatus() = Step(FeedSteps.UPDATE_REPETITION_TRAINING_STATUS, object : StepCallback {

    override fun onStartStep(data: Map<String, Any>?) {
        stepper.finishCurrentStep()
    }

    override fun onFinishStep(data: Map<String, Any>?) {
        trainingCache.currentTrainingPhase++

        val isRepetitionOver = trainingCache.currentTrainingPhase >= trainingCache.trainingPhasesCount

        stepper.nextStep(if (isRepetitionOver) FeedSteps.SHOW_REPETITION_TRAINING_OVERALL_RESULTS else FeedSteps.SHOW_REPETITION_TRAINING_INTERMEDIATE_RESULTS)
    }
})
