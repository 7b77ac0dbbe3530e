/*
 * Saves the results of the chunk just trained, advances the chunk counter, and goes to the overall
 * results once every chunk is done, otherwise to the intermediate results.
 */
package app.training

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.TrainingExercise

fun createUpdateFinalStatusStep(
    flow: FeedFlow
) = FeedStepBinding(FeedSteps.UPDATE_FINAL_TRAINING_STATUS, object : StepEventCallback {

    override fun onStepStarted(data: Map<String, Any>?) =
        flow.stepper.nextStep()

    override fun onStepFinished(data: Map<String, Any>?) {

        saveTrainingResults()

        val topicsToReview = flow.trainingCache
        topicsToReview.correctCount++
        if (flow.trainingCache.correctCount >= flow.trainingCache.wrongCount) {
            flow.stepper.startStep(FeedSteps.SHOW_FINAL_TRAINING_OVERALL_RESULTS)
        } else {
            flow.stepper.startStep(FeedSteps.SHOW_FINAL_TRAINING_INTERMEDIATE_RESULTS)
        }
    }

    // Each card in the current chunk records its time and a pass or fail for the intensive
    // choose-translation exercise.
    private fun saveTrainingResults() {
        for (topic in flow.trainingCache.topicsToReview) {

            val progress = topic.progress
            flow.progressDataSource.updateTrainingTime(progress, topic.time)
            if (topic.isCorrect) {
                flow.progressDataSource.markExercisePassed(progress, TrainingExercise.INTENSIVE_CHOOSE_TRANSLATION)
            } else {
                flow.progressDataSource.markExerciseFailed(progress, TrainingExercise.INTENSIVE_CHOOSE_TRANSLATION)
            }
        }
    }
})
