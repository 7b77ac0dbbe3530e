/*
 * Shows the first-results screen with the stored result count. The begin button ends this step,
 * and ending it starts the word-check training.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

fun showFirstResultsStep(feedFlow: FeedFlow): FeedStepBinding {
    return FeedStepBinding(
        type = FeedSteps.INTENSIVE_SHOW_FIRST_RESULTS,
        callback = object : StepEventCallback {

            private val resultCallback = object : FirstResultView.Callback {
                override fun onBeginClicked() {
                    // The button only ends the current step; navigation to the next step happens
                    // in onStepFinished.
                    feedFlow.stepper.setCurrentStep()
                }
            }

            override fun onStepStarted(params: Map<String, Any>?) {
                feedFlow.navigator.showFirstResult(
                        feedFlow.context,
                        feedFlow.preferences.firstResultCount,
                        resultCallback
                )
            }

            override fun onStepFinished(params: Map<String, Any>?) {
                feedFlow.stepper.startStep(FeedSteps.INTENSIVE_SHOW_CHECKING_WORDS_TRAINING)
            }

        }
    )
}
