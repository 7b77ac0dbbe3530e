/*
 * Binds the subscription-offer step: it saves the current step and opens PresentForYouView.
 * Skipping or closing that view starts the problem-words check directly.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

fun FeedFlow.subscriptionOfferStep(): FeedStepBinding = FeedStepBinding(
    FeedSteps.SHOW_SUBSCRIPTION_OFFER,
    object : StepEventCallback {
        private val callback = object : PresentForYouView.Callback {
            override fun onSkipClicked() {
                stepper.startStep(FeedSteps.CHECK_PROBLEMS_WORDS)
            }

            override fun onClosed() {
                stepper.startStep(FeedSteps.CHECK_PROBLEMS_WORDS)
            }
        }

        override fun onStepStarted(data: Map<String, Any>?) {
            stepper.saveCurrentStep()
            navigator.showScreen(context, callback)
        }

        // Left empty because both callbacks above start the next step themselves.
        override fun onStepFinished(data: Map<String, Any>?) {}
    }
)
