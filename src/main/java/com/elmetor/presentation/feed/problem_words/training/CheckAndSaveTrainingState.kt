/*
 * Closes one training phase. It saves progress for each correctly answered stage in
 * trainingCache.combinedSingleStage and adds the newly healed words to the running healed count.
 * It then advances the phase counter and sends the stepper either to results or to preparing the
 * next phase.
 */
package com.elmetor.presentation.feed.problem_words.training

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.domain.model.trainingExerciseByType
import com.elmetor.presentation.feed.FeedGraph

fun FeedGraph.problemWordsCheckAndSaveTraining() = Step(FeedSteps.PROBLEM_WORDS_CHECK_AND_SAVE_TRAINING_STATE, object : StepCallback {
        override fun onStartStep(data: Map<String, Any>?) = stepper.finishCurrentStep()

        override fun onFinishStep(data: Map<String, Any>?) {
            // Only correct answers update stored progress, each under the exercise that matches
            // its training type.
            trainingCache.combinedSingleStage.forEach {
                if (it.isAnsweredCorrect) {
                    progressDataSource.updateProgressForExercise(it.progress, trainingExerciseByType(it.trainingType))
                }
            }

            // A word counts as healed when a correctly answered stage's progress has trainingError
            // 0; words are deduplicated by id, so two correct stages of one word add 1.
            val healedWordsCount = trainingCache.healedWordsCount + trainingCache.combinedSingleStage
                    .filter { it.isAnsweredCorrect }
                    .map { it.progress }
                    .filter { it.trainingError == 0L }
                    .map { it.word!! }
                    .distinctBy { it.id }.size

            trainingCache.healedWordsCount = healedWordsCount
            // Incremented before the comparison: with 3 phases, finishing phase 2 (zero-based)
            // makes it 3 and routes to results.
            trainingCache.currentTrainingPhase++

            if (trainingCache.currentTrainingPhase >= trainingCache.trainingPhasesCount) {
                stepper.nextStep(FeedSteps.PROBLEM_WORDS_SHOW_RESULTS)
            } else {
                stepper.nextStep(FeedSteps.PROBLEM_WORDS_PREPARE_TRAINING)
            }
        }
    })
