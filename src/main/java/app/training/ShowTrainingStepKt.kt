/*
 * Runs one exercise screen of the current batch and steps through the four exercise types. Each
 * start picks the pending cards for the type given by learnedCount, opens the matching screen and
 * gives it a shared callback. A skip records the time spent, advances learnedCount and restarts
 * this step for the next type. Ending the step passes control to the state check.
 */
package app.training

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.TrainingType

fun showTrainingStep(feedFlow: FeedFlow): FeedStepBinding {
    return FeedStepBinding(
        type = FeedSteps.INTENSIVE_SHOW_TRAINING,
        callback = object : StepEventCallback {

            private val callback = object : TrainingCallbacks {
                override fun onComplete() {
                    // The route after completion depends on isFinished: the fast-brain word check
                    // when set, the intensive preparation otherwise.
                    if (feedFlow.trainingCache.isFinished) {
                        feedFlow.stepper.startStep(FeedSteps.CHECK_WORDS_FOR_FAST_BRAIN)
                    } else {
                        feedFlow.stepper.startStep(FeedSteps.PREPARE_INTENSIVE_TRAINING)
                    }
                }

                override fun onSkip() {
                    resetStages()
                    val cache = feedFlow.trainingCache
                    cache.learnedCount++
                    if (cache.learnedCount >= cache.repeatCount) {
                        feedFlow.stepper.setCurrentStep()
                    } else {
                        feedFlow.stepper.startStep(FeedSteps.INTENSIVE_SHOW_TRAINING)
                    }
                }
            }

            override fun onStepStarted(params: Map<String, Any>?) {
                val cache = feedFlow.trainingCache
                cache.topicsToReview = cache.currentStages()
                // An empty selection, which happens once learnedCount reaches repeatCount, ends
                // the step at once.
                if (cache.topicsToReview.isEmpty()) {
                    feedFlow.stepper.setCurrentStep()
                } else {
                    // Only the first card picks the screen, because currentStages returns cards of
                    // one type; both choice types share the same screen.
                    when (cache.topicsToReview[0].type) {
                        TrainingType.CHOOSE_TRANSLATION -> feedFlow.navigator.showChoiceScreen(feedFlow.context, callback)
                        TrainingType.CHOOSE_WORD -> feedFlow.navigator.showChoiceScreen(feedFlow.context, callback)
                        TrainingType.WRITE_TRANSLATION -> feedFlow.navigator.showWriteTranslation(feedFlow.context, callback)
                        TrainingType.WRITE_LISTENED_WORD -> {
                            // When isAnswered is set, the listening exercise is skipped and the
                            // step ends.
                            when (cache.isAnswered) {
                                true -> feedFlow.stepper.setCurrentStep()
                                false -> feedFlow.navigator.showWriteListened(feedFlow.context, callback)
                            }
                        }
                    }
                }
            }

            private fun resetStages() {
                feedFlow.trainingCache.topicsToReview.forEach {
                    // Stores the time spent on each card shown in this round.
                    feedFlow.progressDataSource.recordTime(it.progress, time = it.time)
                }
            }

            override fun onStepFinished(params: Map<String, Any>?) {
                feedFlow.stepper.startStep(FeedSteps.INTENSIVE_CHECK_TRAINING_STATE)
            }

        }
    )
}

// Picks the pending cards of the current exercise type, moving on to the next type while none are left
fun TrainingCache.currentStages(): List<TrainingCard> {
    val stages = pendingTopics.filter {
        when (learnedCount) {
            0 -> it.type == TrainingType.CHOOSE_TRANSLATION
            1 -> it.type == TrainingType.CHOOSE_WORD
            2 -> it.type == TrainingType.WRITE_TRANSLATION
            3 -> it.type == TrainingType.WRITE_LISTENED_WORD
            else -> false
        }
    }
    // The recursion advances learnedCount until some type has cards or learnedCount reaches
    // repeatCount. For a retry holding only WRITE_TRANSLATION cards, it moves from 0 to 2.
    // learnedCount changes as a side effect.
    if (stages.isEmpty() && learnedCount < repeatCount) {
        learnedCount++
        return currentStages()
    }
    return stages
}
