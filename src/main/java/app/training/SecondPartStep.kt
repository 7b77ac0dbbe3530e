/*
 * Binds the second tutorial step in the same way as the first, but when it finishes it picks the
 * next step from the billing subscription state.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

fun FeedFlow.secondPartSteps(): FeedStepBinding {
    return FeedStepBinding(
            FeedSteps.SHOW_TUTORIAL_SECOND_PART, object : StepEventCallback {

        override fun onStepStarted(params: Map<String, Any>?) {
            stepper.saveCurrentStep()
            navigator.show(context, callback)
        }

        override fun onStepFinished(params: Map<String, Any>?) {
            // A true subscription result leads to the subscription offer, and false leads to the
            // problem-words check. An error from the check also falls back to the problem-words
            // check, so either outcome starts a next step.
            billing.isSubscribed()
                    .deferOnMainThread()
                    .subscribe({
                        val nextStep = if (it) {
                            FeedSteps.SHOW_SUBSCRIPTION_OFFER
                        } else {
                            FeedSteps.CHECK_PROBLEMS_WORDS
                        }
                        stepper.startStep(nextStep)
                    }, {
                        stepper.startStep(FeedSteps.CHECK_PROBLEMS_WORDS)
                    })
        }

        private val callback = object : SecondPartView.SecondPartCallback {
            override fun onNextStep() {
                stepper.setCurrentStep()
            }
        }
    })
}
