/*
 * Selects the group of at most four stages that belongs to the current phase, shuffles it and
 * stores it as the single training stage that the training screen step shows next.
 */
package com.elmetor.presentation.feed.light_training

import com.elmetor.domain.model.FeedSteps.*
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph
import com.elmetor.util.shuffle

fun FeedGraph.lightTrainingPrepareTraining() = Step(LIGHT_TRAINING_PREPARE_TRAINING, object : StepCallback {

    override fun onStartStep(data: Map<String, Any>?) {
        stepper.finishCurrentStep()
    }

    override fun onFinishStep(data: Map<String, Any>?) {
        // For phase 2 with 10 stages, the start is 8 and the end is min(12, 10) = 10, so the last
        // phase holds only two stages.
        val trainingStageIndexStart = trainingCache.currentTrainingPhase * 4

        var trainingStageIndexEnd = trainingStageIndexStart + 4
        if (trainingStageIndexEnd > trainingCache.trainingStages.size)
            trainingStageIndexEnd = trainingCache.trainingStages.size

        val trainingStages =
            trainingCache.trainingStages.subList(trainingStageIndexStart, trainingStageIndexEnd)
        trainingStages.shuffle()

        trainingCache.singleTrainingStage = trainingStages

        stepper.nextStep(LIGHT_TRAINING_SHOW_TRAINING)
    }
})
