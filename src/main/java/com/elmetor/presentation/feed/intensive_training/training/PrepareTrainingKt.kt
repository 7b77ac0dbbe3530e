/*
 * Builds the exercise list for the current phase: it takes that phase's slice of up to four stages
 * and records their progress for the later phase update. It then lines up four rounds, one per
 * exercise type, before opening the training screen. It also restarts the pass counter that the
 * state check reads.
 */
package com.elmetor.presentation.feed.intensive_training.training

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.domain.model.TrainingStage
import com.elmetor.domain.model.TrainingType
import com.elmetor.presentation.feed.FeedGraph
import com.elmetor.util.shuffle

internal fun FeedGraph.intensivePrepareTraining() = Step(
    FeedSteps.INTENSIVE_PREPARE_TRAINING,
    object : StepCallback {
        override fun onStartStep(data: Map<String, Any>?) {
            stepper.finishCurrentStep()
        }

        override fun onFinishStep(data: Map<String, Any>?) {
            val trainingCache = trainingCache
            trainingCache.intensiveIteration = 0
            val startFrom = trainingCache.currentTrainingPhase * 4
            // Phase 2 of 10 stages starts at index 8; the end index 12 exceeds the size, so the
            // slice is capped at 10 and holds two stages.
            val phaseStages = trainingCache.trainingStages.subList(startFrom,
                (startFrom + 4).takeIf { it <= trainingCache.trainingStages.size } ?: trainingCache.trainingStages.size)

            trainingCache.intensiveTrainingProgress = phaseStages.map { it.progress }

            val combined = mutableListOf<TrainingStage>()
            // Each round builds fresh stages from the same slice, passed through shuffle
            // separately, so a phase of n words yields 4n exercises, one per word per type.
            combined.addAll(shuffle(phaseStages).map {
                TrainingStage(TrainingType.CHOOSE_TRANSLATION,
                    it.progress)
            })
            combined.addAll(shuffle(phaseStages).map {
                TrainingStage(TrainingType.CHOOSE_WORD,
                    it.progress)
            })
            combined.addAll(shuffle(phaseStages).map {
                TrainingStage(TrainingType.WRITE_TRANSLATION,
                    it.progress)
            })
            combined.addAll(shuffle(phaseStages).map {
                TrainingStage(TrainingType.WRITE_LISTENED_WORD,
                    it.progress)
            })
            trainingCache.stepsInCurrentPhase = 4
            trainingCache.combinedSingleStage = combined
            stepper.nextStep(FeedSteps.INTENSIVE_SHOW_TRAINING)
        }
    }
)
