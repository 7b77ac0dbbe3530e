/*
 * Shows the forever offer for a subscription that expires tomorrow. Closing or dismissing it
 * advances the stepper, and finishing the step moves on to the day-is-over screen.
 */
package app.training

import com.elmetor.domain.model.FeedSteps.SHOW_DAY_IS_OVER
import com.elmetor.domain.model.FeedSteps.SHOW_SUBSCRIPTION_EXPIRED_TOMORROW

fun FeedFlow.createSubscriptionExpiredTomorrowStep()
        = FeedStepBinding(SHOW_SUBSCRIPTION_EXPIRED_TOMORROW,

        object : StepEventCallback {

            // Dismiss and close are handled the same way, so either exit ends this step.
            private val listener = object : ForeverOfferView.Callback {

                override fun onDismiss() {

                    stepper.startStep()
                }

                override fun onCloseClicked() {

                    stepper.startStep()
                }

            }

            override fun onStepStarted(data: Map<String, Any?>?) {

                navigator.showForeverOffer(context, listener)
            }

            override fun onStepFinished(data: Map<String, Any?>?) {

                stepper.startStep(SHOW_DAY_IS_OVER)
            }

        }
)
