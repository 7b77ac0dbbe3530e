/*
 * Shows the word-check screen over the whole session's topics. Completing that screen jumps to the
 * first results, skipping it ends the step, and ending the step goes on to the total results.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

fun checkingWordsStep(feedFlow: FeedFlow): FeedStepBinding {
    return FeedStepBinding(
        type = FeedSteps.INTENSIVE_SHOW_CHECKING_WORDS_TRAINING,
        callback = object : StepEventCallback {
            private val checkingListener = object : TrainingCallbacks {
                override fun onComplete() {
                    feedFlow.stepper.startStep(FeedSteps.INTENSIVE_SHOW_FIRST_RESULTS)
                }
                override fun onSkip() { feedFlow.stepper.setCurrentStep() }
            }

            override fun onStepStarted(params: Map<String, Any>?) {
                // The check covers every topic of the session, not only the current batch.
                feedFlow.trainingCache.topicsToReview = feedFlow.trainingCache.topicList
                feedFlow.navigator.showCheckingWords(feedFlow.context, checkingListener)
            }

            override fun onStepFinished(params: Map<String, Any>?) {
                feedFlow.stepper.startStep(FeedSteps.INTENSIVE_SHOW_TOTAL_TRAINING_RESULTS)
            }

        }
    )
}
