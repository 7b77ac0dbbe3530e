/*
 * Builds the batch for the current phase: up to four word entries sliced by phase from the cached
 * word-to-stages map and passed through shuffle. It stores the batch's words and all their stages
 * in one list, then resets the sub-step counter. It routes to the training step, or to results
 * when the batch has no stages.
 */
package com.elmetor.presentation.feed.problem_words.statistic

import com.elmetor.domain.model.FeedSteps.*
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.domain.model.TrainingStage
import com.elmetor.presentation.feed.FeedGraph
import com.elmetor.util.shuffle

fun FeedGraph.problemWordsStatisticPrepareTraining() = Step(
    PROBLEM_WORDS_STATISTIC_PREPARE_TRAINING,
    object : StepCallback {
        override fun onStartStep(data: Map<String, Any>?) {
            stepper.finishCurrentStep()
        }

        override fun onFinishStep(data: Map<String, Any>?) {
            // With 10 words and phase 2, start is 8 and the end of 12 is clamped to 10, giving two
            // words.
            val startTraining = trainingCache.currentTrainingPhase * 4
            var endTraining = startTraining + 4

            if (endTraining > trainingCache.problemWordsStages.size) {
                endTraining = trainingCache.problemWordsStages.size
            }

            // Four sub-steps per phase, one for each training type that ShowTraining filters on.
            trainingCache.stepsInCurrentPhase = 4
            trainingCache.currentStepInPhase = 0
            // Start exceeds end only when the phase is past the map, as phase 3 with 10 words (12
            // > 10); equal bounds give an empty batch.
            if (startTraining <= endTraining) {
                val trainingStages = trainingCache.problemWordsStages.toList().subList(startTraining, endTraining).apply { shuffle() }

                trainingCache.problemWords = trainingStages.map { (progress, _) -> progress.word!! }

                val combinedSingleStage = ArrayList<TrainingStage>()

                trainingStages.forEach { (_, stages) ->
                    combinedSingleStage.addAll(stages)
                }
                trainingCache.combinedSingleStage = combinedSingleStage
            } else {
                trainingCache.combinedSingleStage = listOf()
            }

            // Both an empty batch and words without any stages end up at results.
            if (trainingCache.combinedSingleStage.isEmpty()) {
                stepper.nextStep(PROBLEM_WORDS_STATISTIC_SHOW_RESULTS)
            } else {
                stepper.nextStep(PROBLEM_WORDS_STATISTIC_SHOW_TRAINING)
            }

        }
    }
)
