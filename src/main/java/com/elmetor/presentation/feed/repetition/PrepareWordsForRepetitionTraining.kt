/*
 * Cuts the current phase's share of trainingCache.trainingStages into singleTrainingStage, then
 * moves on to show the training. It relies on the split step having filled trainingStages and set
 * currentTrainingPhase. The phase index must be below the phase count, or subList gets a start
 * past the end.
 */
package com.elmetor.presentation.feed.repetition

import com.elmetor.domain.model.FeedSteps.PREPARE_WORDS_FOR_REPETITION_TRAINING
import com.elmetor.domain.model.FeedSteps.SHOW_REPETITION_TRAINING
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph

fun FeedGraph.prepareWordsForRepetitionTraining(): Step = Step(PREPARE_WORDS_FOR_REPETITION_TRAINING, object : StepCallback {

    override fun onStartStep(data: Map<String, Any>?) {
        stepper.finishCurrentStep()
    }

    override fun onFinishStep(data: Map<String, Any>?) {
        val cache = trainingCache

        // each training phase holds up to 20 words
        val trainingPhasesSize = 20
        // For example, with 45 stages and phase 2, start is 40 and end is 60. The end is clamped
        // to 45, so the phase gets 5 stages.
        val startPhaseIndex = cache.currentTrainingPhase * trainingPhasesSize
        var endPhaseIndex = startPhaseIndex + trainingPhasesSize

        if (endPhaseIndex > cache.trainingStages.size) {
            endPhaseIndex = cache.trainingStages.size
        }

        // subList returns a view backed by trainingStages, not a separate list.
        val singlePhaseList = cache.trainingStages.subList(startPhaseIndex, endPhaseIndex)
        cache.singleTrainingStage = singlePhaseList

        stepper.nextStep(SHOW_REPETITION_TRAINING)
    }

})
