/*
 * Runs after each training phase of the problem-words statistic flow: it finishes as soon as it
 * starts, and its finish handler saves the phase's results. Unanswered listening stages are first
 * marked correct when listening is skipped. Each correct stage then updates exercise progress, and
 * the healed-word count grows. The phase counter then picks between preparing the next batch and
 * showing results.
 */
package com.elmetor.presentation.feed.problem_words.statistic

import com.elmetor.domain.model.FeedSteps.*
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.domain.model.TrainingType
import com.elmetor.domain.model.trainingExerciseByType
import com.elmetor.presentation.feed.FeedGraph

fun FeedGraph.problemWordsStatisticCheckAndSaveTraining() = Step(
    PROBLEM_WORDS_STATISTIC_CHECK_AND_SAVE_TRAINING_STATE,
    object : StepCallback {
        override fun onStartStep(data: Map<String, Any>?) {
            stepper.finishCurrentStep()
        }

        override fun onFinishStep(data: Map<String, Any>?) {
            // Unanswered listening stages count as correct when listening is skipped
            if (trainingCache.skipListeningTraining) {
                trainingCache.singleTrainingStage
                    .filter { it.trainingType == TrainingType.WRITE_LISTENED_WORD && !it.isAnswered }
                    .forEach { it.setAnswerCorrect() }
            }

            // A word with several correct stages gets one progress update per stage, each for the
            // exercise mapped from that stage's training type.
            trainingCache.combinedSingleStage
                .filter { it.isAnsweredCorrect }
                .forEach {
                    val progress = it.progress
                    progressDataSource.updateProgressForExercise(
                        progress,
                        trainingExerciseByType(it.trainingType)
                    )
                }

            // Counts each word once, by id, among correct stages whose progress has zero
            // trainingError; two such stages of one word add 1, and a null word throws.
            trainingCache.healedWordsCount += trainingCache.combinedSingleStage
                .filter { it.isAnsweredCorrect }
                .map { it.progress }
                .filter{ it.trainingError == 0.toLong() }
                .map { it.word!! }
                .distinctBy{ it.id }
                .count()

            // Incremented before the check: with 3 phases, finishing the third leaves the counter
            // at 3, so results are shown.
            trainingCache.currentTrainingPhase++
            if (trainingCache.currentTrainingPhase >= trainingCache.trainingPhasesCount) {
                stepper.nextStep(PROBLEM_WORDS_STATISTIC_SHOW_RESULTS)
            } else {
                stepper.nextStep(PROBLEM_WORDS_STATISTIC_PREPARE_TRAINING)
            }
        }

    }
)
