/*
 * Routes the end-of-day flow. Once the step finishes, billing is asked whether the subscription
 * expires tomorrow, and the stepper moves to the expiry warning or to the day-is-over screen.
 */
package app.training

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.FeedSteps.SHOW_DAY_IS_OVER
import com.elmetor.domain.model.FeedSteps.SHOW_SUBSCRIPTION_EXPIRED_TOMORROW
import app.training.Consumer

/**
 * Check if subscription expires tomorrow
 *
 */

fun FeedFlow.createCheckSubscriptionTomorrowStep()
        = FeedStepBinding(FeedSteps.CHECK_SUBSCRIPTION_TOMORROW,

        object : StepEventCallback {

            override fun onStepStarted(data: Map<String, Any?>?) {

                stepper.startStep()
            }

            override fun onStepFinished(data: Map<String, Any?>?) {

                // A false answer and any error both lead to SHOW_DAY_IS_OVER, so only a true
                // answer shows the expiry warning.
                billing.isSubscriptionExpiringTomorrow()
                        .deferOnMainThread()
                        .subscribe(Consumer { expires ->

                            if (expires) {
                                stepper.startStep(SHOW_SUBSCRIPTION_EXPIRED_TOMORROW)
                            } else {
                                stepper.startStep(SHOW_DAY_IS_OVER)
                            }

                        }, Consumer { t ->

                            stepper.startStep(SHOW_DAY_IS_OVER)
                        })

            }

        }
)
