/*
 * On finish, records the outcome of every training stage in progressDataSource and then moves to
 * the rate check. For each stage it adds the spent learning time and updates intensive progress.
 * It then records either a success or an error for DAILY_REPETITION, depending on
 * isAnsweredCorrect.
 */
package com.elmetor.presentation.feed.repetition

import com.elmetor.domain.model.FeedSteps.CHECK_RATE_APPLICATION
import com.elmetor.domain.model.FeedSteps.SAVE_WORD_REPETITION_TRAINING_RESULTS
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.domain.model.TrainingExercise
import com.elmetor.presentation.feed.FeedGraph

fun FeedGraph.saveWordRepetitionTrainingResults(): Step = Step(SAVE_WORD_REPETITION_TRAINING_RESULTS, object : StepCallback {

    override fun onStartStep(data: Map<String, Any>?) {
        stepper.finishCurrentStep()
    }

    override fun onFinishStep(data: Map<String, Any>?) {
        analytics.eventScreenRepeatWords()

        // The loop runs over the full trainingStages list, not singleTrainingStage, so stages from
        // every phase are written in one pass.
        for (it in trainingCache.trainingStages) {
            progressDataSource.addLearningTime(it.progress, it.spentTime)
            progressDataSource.updateIntensiveProgress(it.progress)

            if (it.isAnsweredCorrect) {
                progressDataSource.updateProgressForExercise(it.progress, TrainingExercise.DAILY_REPETITION)
            } else {
                progressDataSource.updateErrorForExercise(it.progress, TrainingExercise.DAILY_REPETITION)
            }
        }

        stepper.nextStep(CHECK_RATE_APPLICATION)
    }

})
