/*
 * Closes one pass of a training phase by deciding which exercises count as mistakes and writing
 * per-exercise progress. It then either repeats only the failed exercises or closes the phase and
 * routes onward. State travels through trainingCache: combinedSingleStage holds the pass's
 * exercises, intensiveIteration counts passes, and currentTrainingPhase selects the next slice of
 * words.
 */
package com.elmetor.presentation.feed.intensive_training.training

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.domain.model.TrainingType
import com.elmetor.domain.model.trainingExerciseByType
import com.elmetor.presentation.feed.FeedGraph

internal fun FeedGraph.intensiveCheckTrainingState() = Step(
    FeedSteps.INTENSIVE_CHECK_TRAINING_STATE,
    object : StepCallback {
        override fun onStartStep(data: Map<String, Any>?) {
            stepper.finishCurrentStep()
        }

        override fun onFinishStep(data: Map<String, Any>?) {
            val stages = trainingCache.combinedSingleStage
            // When skipListeningTraining is set, WRITE_LISTENED_WORD exercises never count as
            // mistakes, whatever their answer state.
            val hasSingleMistakes = stages.filter {
                if (it.trainingType != TrainingType.WRITE_LISTENED_WORD) {
                    it.isAnsweredWrong()
                } else {
                    if (trainingCache.skipListeningTraining) {
                        false
                    } else {
                        it.isAnsweredWrong()
                    }
                }
            }
            // Unanswered listening exercises are marked correct here; the mistake list above was
            // built first and already leaves them out.
            if (trainingCache.skipListeningTraining) {
                trainingCache.combinedSingleStage
                    .filter { it.trainingType == TrainingType.WRITE_LISTENED_WORD && !it.isAnswered }
                    .forEach { it.setAnswerCorrect() }
            }
            trainingCache.currentStepInPhase = 0
            // PrepareTraining resets intensiveIteration to 0, so after this increment it is 1 on
            // the first pass and 2 on the repeat pass.
            trainingCache.intensiveIteration += 1
            // Mistakes are repeated once before the phase is closed
            if (hasSingleMistakes.isNotEmpty() && trainingCache.intensiveIteration < 2) {
                // On the repeat path only correct answers are recorded; wrong ones get no error
                // record here because they come back in the next pass.
                stages.forEach {
                    val progress = it.progress
                    if (it.isAnsweredCorrect) {
                        progressDataSource.updateProgressForExercise(progress,
                            trainingExerciseByType(it.trainingType))
                    }
                }
                trainingCache.combinedSingleStage = hasSingleMistakes
                stepper.nextStep(FeedSteps.INTENSIVE_SHOW_MISTAKE_TRAINING)
            } else {
                stages.forEach {
                    val progress = it.progress
                    if (it.isAnsweredCorrect) {
                        progressDataSource.updateProgressForExercise(progress,
                            trainingExerciseByType(it.trainingType))
                    } else {
                        progressDataSource.updateErrorForExercise(progress,
                            trainingExerciseByType(it.trainingType))
                    }
                }
                // problemTrainingProgress keeps growing with the final pass of each phase, so the
                // count below covers all phases finished so far.
                trainingCache.problemTrainingProgress.addAll(stages)

                // A word counts once however many of its exercises failed: two wrong exercises on
                // the same word id add 1.
                trainingCache.problemWordsCount = trainingCache.problemTrainingProgress
                    .filter { it.isAnsweredWrong() }
                    .map { it.word!! }.distinctBy { it.id }.size

                val phasePregresses = trainingCache.intensiveTrainingProgress
                phasePregresses.forEach {
                    val proggress = it
                    if (trainingCache.isFastBrain) {
                        progressDataSource.updateFastBrainProgress(proggress)
                    } else {
                        progressDataSource.updateIntensiveProgress(proggress)
                    }
                }
                trainingCache.currentTrainingPhase += 1
                // With 10 words there are 3 phases; when phase index 2 finishes, the counter
                // reaches 3 and the flow moves to the first-results check.
                if (trainingCache.currentTrainingPhase >= trainingCache.trainingPhasesCount) {
                    stepper.nextStep(FeedSteps.INTENSIVE_CHECK_FIRST_RESULTS)
                } else {
                    stepper.nextStep(FeedSteps.INTENSIVE_PREPARE_TRAINING)
                }
            }
        }
    }
)
