/*
 * Builds the step that cuts the current phase's slice, at most 20 stages, out of the cached
 * training stages. It stores that slice as the single training stage and moves on to the training
 * screen.
 */
package com.elmetor.presentation.feed.final_training

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph

fun FeedGraph.prepareWordsForFinalTraining() = Step(FeedSteps.PREPARE_WORDS_FOR_FINAL_TRAINING, object : StepCallback {

    override fun onStartStep(data: Map<String, Any>?) {
        stepper.finishCurrentStep()
    }

    override fun onFinishStep(data: Map<String, Any>?) {
        val trainingPhase = trainingCache.currentTrainingPhase
        val start = trainingPhase * 20
        // The end is clamped to the list size: with 45 stages, phase 2 gives start 40 and end 45,
        // so the last phase may hold fewer than 20.
        val end = if (start + 20 > trainingCache.trainingStages.size) {
            trainingCache.trainingStages.size
        } else {
            start + 20
        }

        // subList gives a view over trainingStages, not a copy, covering start inclusive to end
        // exclusive.
        val singlePhaseTrainingStages = trainingCache.trainingStages.subList(start, end)
        trainingCache.singleTrainingStage = singlePhaseTrainingStages

        stepper.nextStep(FeedSteps.SHOW_FINAL_TRAINING)
    }
})
