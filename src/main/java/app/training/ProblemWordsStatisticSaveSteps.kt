/*
 * Builds the step that records one statistic training round and decides whether to continue. On
 * finish it may mark unanswered listen-and-write cards correct and saves progress for each correct
 * pending card. It then grows the streak and counts the round, and either loops back to
 * preparation or shows the results.
 */
package app.training

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.TrainingType

object ProblemWordsStatisticSaveSteps {

    fun createStatisticSaveStep(flow: FeedFlow): FeedStepBinding {
        return FeedStepBinding(FeedSteps.PROBLEM_WORDS_STATISTIC_CHECK_AND_SAVE_TRAINING_STATE, object : StepEventCallback {
            override fun onStepStarted(params: Map<String, Any>?) {
                flow.stepper.startStep()
            }

            override fun onStepFinished(params: Map<String, Any>?) {
                val trainingCache = flow.trainingCache
                if (trainingCache.isAnswered) {
                    trainingCache.topicsToReview
                            .filter { it.type == TrainingType.WRITE_LISTENED_WORD && !it.isAnswered }
                            .forEach { it.markCorrect() }
                }
                for (card in flow.trainingCache.pendingTopics) {
                    if (card.isCorrect) {
                        flow.progressDataSource.addProgress(card.progress, card.type.toExercise())
                    }
                }
                /* Count distinct correctly answered words whose repeatCount == 0 */
                val streak = trainingCache.streakCount
                val words = flow.trainingCache.pendingTopics
                        .filter { it.isCorrect }
                        .map { it.progress }
                        .filter { it.repeatCount == 0L }
                        .map { it.word!! }
                        .distinctBy { it.id }
                // The streak grows by the number of distinct such words; for example, two correct
                // cards for the same word add 1.
                trainingCache.streakCount = streak + words.size
                // Incremented once per round, whatever the answers were.
                flow.trainingCache.correctCount = flow.trainingCache.correctCount + 1

                // Results appear once the round count reaches wrongCount; with wrongCount 3 that
                // happens after the third round, and with 0 after the first.
                if (flow.trainingCache.correctCount >= flow.trainingCache.wrongCount) {
                    flow.stepper.startStep(FeedSteps.PROBLEM_WORDS_STATISTIC_SHOW_RESULTS)
                } else {
                    flow.stepper.startStep(FeedSteps.PROBLEM_WORDS_STATISTIC_PREPARE_TRAINING)
                }
            }
        })
    }
}
