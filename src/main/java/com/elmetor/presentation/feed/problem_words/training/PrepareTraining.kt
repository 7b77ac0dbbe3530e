/*
 * Prepares the current phase of problem-words training. It takes a window of up to four entries
 * from trainingCache.problemWordsStages by phase index and stores their words and their flattened
 * stages in the cache. It then routes to the training screen, or to results when no stages are
 * left.
 */
package com.elmetor.presentation.feed.problem_words.training

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph
import com.elmetor.util.shuffle

fun FeedGraph.problemWordsPrepareTraining(): Step {
    return Step(FeedSteps.PROBLEM_WORDS_PREPARE_TRAINING, object : StepCallback {

        override fun onStartStep(data: Map<String, Any>?) {
            stepper.finishCurrentStep()
        }

        override fun onFinishStep(data: Map<String, Any>?) {
            val currentPhaseNumber = trainingCache.currentTrainingPhase
            val wordsPerOnePhase = 4
            // The phase index picks a window of four: phase 2 covers entries 8 until 12.
            var from = currentPhaseNumber * wordsPerOnePhase
            var to = from + wordsPerOnePhase

            // Clamp the end to the map size: with 9 words, phase 2 becomes 8 until 9, a single
            // word.
            if (to > trainingCache.problemWordsStages.size) {
                to = trainingCache.problemWordsStages.size
            }

            // Always set to four, even when the last phase holds fewer words.
            trainingCache.stepsInCurrentPhase = wordsPerOnePhase
            trainingCache.currentStepInPhase = 0

            // When from is past the end (more phases than words), the phase gets no stages and
            // goes to results below.
            if (from <= to) {
                // toList() turns the ordered map into progress-to-stages pairs, so the slice
                // follows the order built in Initialize.
                val problemWords = trainingCache.problemWordsStages.toList().subList(from, to).apply { shuffle() }
                trainingCache.problemWords = problemWords.map { it.first.word!! }
                // All stages of this phase's words joined into one list, grouped by word.
                trainingCache.combinedSingleStage = problemWords.map { it.second }.flatten()
            } else {
                trainingCache.combinedSingleStage = listOf()
            }

            // An empty stage list, for example when from equals to at the end, skips training and
            // goes straight to results.
            if (trainingCache.combinedSingleStage.isEmpty()) {
                stepper.nextStep(FeedSteps.PROBLEM_WORDS_SHOW_RESULTS)
            } else {
                stepper.nextStep(FeedSteps.PROBLEM_WORDS_SHOW_TRAINING)
            }
        }
    })
}
