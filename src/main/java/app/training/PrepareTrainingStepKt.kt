/*
 * Prepares the next 4-word batch from topicList. It builds four rounds of cards, one per exercise
 * type, each in its own shuffled order, and stores them as the pending cards. It then starts the
 * display step.
 */
package app.training

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.TrainingType
import kotlin.math.min

fun prepareTrainingStep(feedFlow: FeedFlow): FeedStepBinding {
    return FeedStepBinding(
        type = FeedSteps.INTENSIVE_PREPARE_TRAINING,
        callback = object : StepEventCallback {

            override fun onStepStarted(params: Map<String, Any>?) {
                feedFlow.stepper.setCurrentStep()
            }

            override fun onStepFinished(params: Map<String, Any>?) {
                val cache = feedFlow.trainingCache
                // Clearing newCount re-enables the single mistake retry in the state check for
                // this batch.
                cache.newCount = 0
                // correctCount is the batch index, and end is clamped to the list size. For 10
                // topics and correctCount 2, this gives start 8 and end 10, so 2 words and 8
                // cards. The state check only returns here while correctCount is below the batch
                // total, so start never passes the list size.
                val start = cache.correctCount * 4
                val end = min(cache.topicList.size, start + 4)
                val stages = cache.topicList.subList(start, end)
                cache.selectedWords = stages.map { it.progress }
                val repeatTopics = mutableListOf<TrainingCard>()
                // The rounds are added in the same type order that currentStages walks through
                // with learnedCount 0 to 3.
                repeatTopics.addAll(stages
                        .shuffled()
                        .map { TrainingCard(type = TrainingType.CHOOSE_TRANSLATION, progress = it.progress) })
                repeatTopics.addAll(stages
                        .shuffled()
                        .map { TrainingCard(type = TrainingType.CHOOSE_WORD, progress = it.progress) })
                repeatTopics.addAll(stages
                        .shuffled()
                        .map { TrainingCard(type = TrainingType.WRITE_TRANSLATION, progress = it.progress) })
                repeatTopics.addAll(stages
                        .shuffled()
                        .map { TrainingCard(type = TrainingType.WRITE_LISTENED_WORD, progress = it.progress) })
                // Matches the four exercise types added above; currentStages and the skip handler
                // stop advancing at this count.
                cache.repeatCount = 4
                cache.pendingTopics = repeatTopics
                feedFlow.stepper.startStep(FeedSteps.INTENSIVE_SHOW_TRAINING)
            }

        }
    )
}
