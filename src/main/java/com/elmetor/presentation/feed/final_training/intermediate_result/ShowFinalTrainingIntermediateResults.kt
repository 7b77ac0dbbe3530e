/*
 * Defines the feed step that opens the intermediate-results screen. It derives the learned and
 * total word counts from trainingCache and passes them to the navigator with its callback. The
 * callback then moves the stepper either to the next training preparation or to the end of the
 * day.
 */
package com.elmetor.presentation.feed.final_training.intermediate_result

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph

/**
 * Показать текущие результаты
 */
fun FeedGraph.showFinalTrainingIntermediateResults(): Step {
    return Step(FeedSteps.SHOW_FINAL_TRAINING_INTERMEDIATE_RESULTS, object : StepCallback {
        override fun onStartStep(data: Map<String, Any>?) {
            // 20 words per training phase
            val wordsCount = trainingCache.currentTrainingPhase * 20
            // The number of correctly answered stages is passed as the learned-words count.
            val trainingStages = trainingCache.singleTrainingStage.filter { it.isAnsweredCorrect }
            navigator.goFinalTrainingIntermediateResults(context, trainingStages.size, wordsCount, callback)
        }

        override fun onFinishStep(data: Map<String, Any>?) {}

        private val callback = object: FinalTrainingIntermediateResults.Callback {
            override fun onNextClick() {
                stepper.nextStep(FeedSteps.PREPARE_WORDS_FOR_FINAL_TRAINING)
            }

            override fun onSkipClick() {
                // Skipping ends the day, not just the next phase.
                stepper.nextStep(FeedSteps.SHOW_DAY_IS_OVER)
            }
        }
    })
}
