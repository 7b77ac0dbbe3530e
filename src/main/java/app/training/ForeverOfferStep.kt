/*
 * Binds the forever-offer feed step: it saves the current step and opens the offer screen, and
 * closing and dismissing both lead to the same call. Finishing the step continues to the
 * problem-words check.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

fun FeedFlow.foreverOfferStep(): FeedStepBinding = FeedStepBinding(FeedSteps.SHOW_FOREVER_OFFER,
    object : StepEventCallback {
        private val callback = object : ForeverOfferView.Callback {
            override fun onCloseClicked() {
                stepper.setCurrentStep()
            }

            override fun onDismiss() {
                stepper.setCurrentStep()
            }
        }

        override fun onStepStarted(data: Map<String, Any>?) {
            stepper.saveCurrentStep()
            navigator.showScreen(context, callback)
        }

        override fun onStepFinished(data: Map<String, Any>?) {
            stepper.startStep(FeedSteps.CHECK_PROBLEMS_WORDS)
        }
    })
