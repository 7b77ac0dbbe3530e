/*
 * Runs after a training screen. It advances the batch counter, updates the reviewed flag of the
 * current batch's words, and then chooses overall or intermediate results.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

/**
 * UPDATE REPETITION TRAINING STATUS
 * Increments correctCount and marks all topicsToReview as reviewed (or not-reviewed).
 * Pure logic — no UI.
 */
object UpdateStatusStages {

    fun createUpdateStatusStage(flow: FeedFlow): FeedStepBinding =
        FeedStepBinding(FeedSteps.UPDATE_REPETITION_TRAINING_STATUS, object : StepEventCallback {
            override fun onStepStarted(args: Map<String, Any>?) {
                // Pure logic — finish immediately
                flow.stepper.finishStep()
            }
            override fun onStepFinished(args: Map<String, Any>?) {
                // In this flow correctCount counts finished batches. SplitWordsStages resets it to
                // 0 and stores the batch total in wrongCount.
                flow.trainingCache.correctCount += 1

                // Example: 45 words give wrongCount = ceil(45/20) = 3. After the third update
                // correctCount is 3, and 3 >= 3 ends the game.
                val gameFinished = flow.trainingCache.correctCount >= flow.trainingCache.wrongCount

                // Only the current batch in topicsToReview is updated, not the whole topicList.
                for (card in flow.trainingCache.topicsToReview) {
                    if (flow.trainingCache.isFinished) {
                        flow.progressDataSource.markAsNotReviewed(card.progress)
                    } else {
                        flow.progressDataSource.markAsReviewed(card.progress)
                    }
                }

                val nextState = if (gameFinished) {
                    FeedSteps.SHOW_REPETITION_TRAINING_OVERALL_RESULTS
                } else {
                    FeedSteps.SHOW_REPETITION_TRAINING_INTERMEDIATE_RESULTS
                }
                flow.stepper.startStep(nextState)
            }
        })
}
