package app.training

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.TrainingExercise

/**
 * SAVE WORD REPETITION TRAINING RESULTS
 *
 * Persists all training card results to DB via ProgressDataSource, then proceeds to rate check.
 * Call order: saveTime -> markAsReviewed -> addCorrectExercise/addWrongExercise
 */
object SaveResultsStages {

    fun createSaveResultsStage(flow: FeedFlow): FeedStepBinding =
        FeedStepBinding(FeedSteps.SAVE_WORD_REPETITION_TRAINING_RESULTS, object : StepEventCallback {
            override fun onStepStarted(args: Map<String, Any>?) {
                // Pure logic — finish immediately
                flow.stepper.finishStep()
            }
            override fun onStepFinished(args: Map<String, Any>?) {
                flow.analytics.onResultsSaved()
                
                // Iterates every card in topicList, not just topicsToReview, so cards from all
                // batches are written.
                for (card in flow.trainingCache.topicList) {
                    flow.progressDataSource.saveTime(card.progress, card.time)
                    flow.progressDataSource.markAsReviewed(card.progress)
                    // Each card records exactly one outcome, correct or wrong, under
                    // DAILY_REPETITION.
                    if (card.isCorrect) {
                        flow.progressDataSource.addCorrectExercise(card.progress, TrainingExercise.DAILY_REPETITION)
                    } else {
                        flow.progressDataSource.addWrongExercise(card.progress, TrainingExercise.DAILY_REPETITION)
                    }
                }

                // Saving always leads to the rate-app check, same as when no words were due.
                flow.stepper.startStep(FeedSteps.CHECK_RATE_APPLICATION)
            }
        })
}
