/*
 * Scores a finished training round and picks the next step. On the first pass after preparation
 * that has mistakes, it records the correct cards and keeps only the mistakes for one retry.
 * Otherwise it records every card as correct or wrong, moves the cards into history and updates
 * word states. It then advances the batch index. The counters it reads and writes in trainingCache
 * link it to the preparation and display steps.
 */
package app.training

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.TrainingType

fun checkTrainingStateStep(feedFlow: FeedFlow): FeedStepBinding {
    return FeedStepBinding(
        type = FeedSteps.INTENSIVE_CHECK_TRAINING_STATE,
        callback = object : StepEventCallback {

            override fun onStepStarted(params: Map<String, Any>?) {
                feedFlow.stepper.setCurrentStep()
            }

            override fun onStepFinished(params: Map<String, Any>?) {
                val cache = feedFlow.trainingCache
                val completedTypes = mutableListOf<TrainingCard>()

                // When isAnswered is set, listened-word cards never count as mistakes, and any
                // left unanswered are marked correct so they are not recorded as wrong.
                if (cache.isAnswered) {
                    cache.pendingTopics.filter {
                        it.type != TrainingType.WRITE_LISTENED_WORD && it.isWrong
                    }.forEach { completedTypes.add(it) }

                    cache.pendingTopics.filter {
                        it.type == TrainingType.WRITE_LISTENED_WORD && !it.isAnswered
                    }.forEach { it.markCorrect() }
                } else {
                    cache.pendingTopics.filter {
                        it.isWrong
                    }.forEach { completedTypes.add(it) }
                }

                // learnedCount goes back to 0 so the next display pass starts at the first
                // exercise type. Preparation sets newCount to 0, so only the first pass of a batch
                // can retry; a second pass with mistakes falls to the else branch.
                cache.learnedCount = 0
                cache.newCount++
                if (completedTypes.isNotEmpty() && cache.newCount < 2) {
                    cache.pendingTopics.forEach { topic ->
                        val progress = topic.progress
                        if (topic.isCorrect) {
                            feedFlow.progressDataSource.recordCorrect(progress, toExercise(topic.type))
                        }
                    }
                    cache.pendingTopics = completedTypes
                    feedFlow.stepper.startStep(FeedSteps.INTENSIVE_SHOW_MISTAKE_TRAINING)
                } else {
                    cache.pendingTopics.forEach { topic ->
                        val progress = topic.progress
                        if (topic.isCorrect) {
                            feedFlow.progressDataSource.recordCorrect(progress, toExercise(topic.type))
                        } else {
                            feedFlow.progressDataSource.recordWrong(progress, toExercise(topic.type))
                        }
                    }
                    cache.historyList.addAll(cache.pendingTopics)

                    // Counts distinct words with at least one wrong card in the whole history;
                    // every wrong card must carry a non-null progressSummary.
                    cache.problemCount = feedFlow.trainingCache.historyList.filter {
                        it.isWrong
                    }.map { it.progressSummary!! }.distinctBy { it.id }.size
                    cache.selectedWords.forEach {
                        if (cache.isFinished) {
                            feedFlow.progressDataSource.markFinished(it)
                        } else {
                            feedFlow.progressDataSource.markInProgress(it)
                        }
                    }
                    // correctCount is the index of the next 4-word batch and wrongCount is the
                    // batch total set at initialization. With 10 words, wrongCount is 3, and after
                    // the third batch correctCount reaches 3, so first results are shown.
                    cache.correctCount++
                    if (cache.correctCount >= cache.wrongCount) {
                        feedFlow.stepper.startStep(FeedSteps.INTENSIVE_CHECK_FIRST_RESULTS)
                    } else {
                        feedFlow.stepper.startStep(FeedSteps.INTENSIVE_PREPARE_TRAINING)
                    }
                }
            }
        }
    )
}
