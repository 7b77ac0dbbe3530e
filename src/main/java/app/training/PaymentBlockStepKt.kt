/*
 * Shows the paywall when the payment block step starts. Dismissing it finishes the step, which
 * resets the feed to the first-day check and switches to the tasks tab.
 */
package app.training

import com.elmetor.domain.model.FeedSteps.CHECK_IS_FIRST_DAY
import com.elmetor.domain.model.FeedSteps.SHOW_PAYMENT_BLOCK
import com.elmetor.presentation.main.MainActivity

fun FeedFlow.createPaymentBlockStep()
        = FeedStepBinding(SHOW_PAYMENT_BLOCK,

        object : StepEventCallback {

            private val listener = object : PaywallView.Callback {

                override fun onDismissed() {

                    stepper.startStep()
                }

            }

            override fun onStepStarted(data: Map<String, Any?>?) {

                navigator.showPaywall(context, listener)
            }

            override fun onStepFinished(data: Map<String, Any?>?) {

                stepper.setCurrentStep(CHECK_IS_FIRST_DAY)
                // The cast requires the step's context to be a MainActivity and throws
                // ClassCastException otherwise.
                val activity = context as MainActivity
                activity.selectTasksTab()
                stepper.startStep(CHECK_IS_FIRST_DAY)
            }

        }
)
