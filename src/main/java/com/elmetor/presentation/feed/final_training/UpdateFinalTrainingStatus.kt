/*
 * Builds the step that runs after a training phase ends. It finishes at once, saves learning time
 * and answer results for each stage of the phase just shown, and advances the phase counter. It
 * then routes to overall results after the last phase, or to intermediate results otherwise.
 */
package com.elmetor.presentation.feed.final_training

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.domain.model.TrainingExercise
import com.elmetor.presentation.feed.FeedGraph

fun FeedGraph.updateFinalTrainingStatus() = Step(FeedSteps.UPDATE_FINAL_TRAINING_STATUS, object : StepCallback {

    override fun onStartStep(data: Map<String, Any>?) {
        stepper.finishCurrentStep()
    }

    override fun onFinishStep(data: Map<String, Any>?) {
        saveTrainingProgress()

        // The counter is raised after saving and before the check: with 3 phases, finishing phase
        // index 2 makes it 3, which meets the count and ends the training.
        trainingCache.currentTrainingPhase++

        if (trainingCache.currentTrainingPhase >= trainingCache.trainingPhasesCount) {
            stepper.nextStep(FeedSteps.SHOW_FINAL_TRAINING_OVERALL_RESULTS)
        } else {
            stepper.nextStep(FeedSteps.SHOW_FINAL_TRAINING_INTERMEDIATE_RESULTS)
        }
    }

    // Only singleTrainingStage, the current phase's slice, is saved. Each stage's spent time is
    // added whether the answer was right or wrong, and the outcome is recorded against
    // INTENSIVE_CHOOSE_TRANSLATION.
    private fun saveTrainingProgress() {
        trainingCache.singleTrainingStage.forEach { stage ->
            val progress = stage.progress

            progressDataSource.addLearningTime(progress, stage.spentTime)

            if (stage.isAnsweredCorrect) {
                progressDataSource.updateProgressForExercise(progress,
                        TrainingExercise.INTENSIVE_CHOOSE_TRANSLATION)
            } else {
                progressDataSource.updateErrorForExercise(progress,
                        TrainingExercise.INTENSIVE_CHOOSE_TRANSLATION)
            }
        }
    }
})
