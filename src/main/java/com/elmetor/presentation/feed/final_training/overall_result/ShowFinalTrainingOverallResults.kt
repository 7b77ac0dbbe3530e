/*
 * Defines the feed step that, on start, tallies the final-training answers held in trainingCache,
 * clears that cache, and opens the overall results screen. The counts are read before the reset,
 * so they reflect the finished round. The screen's two buttons pick the next step: another split
 * for final training, or the day-is-over step.
 */
package com.elmetor.presentation.feed.final_training.overall_result

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph

fun FeedGraph.showFinalTrainingOverallResults(): Step {
    return Step(
        stepId = FeedSteps.SHOW_FINAL_TRAINING_OVERALL_RESULTS,
        callback = object : StepCallback {
            override fun onStartStep(data: Map<String, Any>?) {
                // Inside run, trainingStages is the cache's list; the outer val of the same name
                // receives the returned Pair of total and learned counts.
                val trainingStages = trainingCache.run {
                    val wordsCount = trainingStages.size
                    val learnedWordsCount = trainingStages.filter { it.isAnsweredCorrect }.size

                    // Must follow both counts; calling it earlier would report zero words.
                    reset()

                    // The total goes first and the learned count second; 10 stages with 7 answered
                    // correctly yield (10, 7).
                    wordsCount to learnedWordsCount
                }

                navigator.goFinalTrainingOverallResults(
                    context = context,
                    learnedWordsCount = trainingStages.second,
                    wordsCount = trainingStages.first,
                    callback = callback
                )
            }

            // Created along with the anonymous StepCallback, so it already exists when onStartStep
            // hands it to the navigator.
            private val callback = object : FinalTrainingOverallResults.Callback {
                override fun onYesClick() {
                    // Yes goes back to splitting words, starting another final training round.
                    stepper.nextStep(FeedSteps.SPLIT_WORDS_FOR_FINAL_TRAINING)
                }

                override fun onSkipClick() {
                    stepper.nextStep(FeedSteps.SHOW_DAY_IS_OVER)
                }
            }

            override fun onFinishStep(data: Map<String, Any>?) = Unit
        }
    )
}
