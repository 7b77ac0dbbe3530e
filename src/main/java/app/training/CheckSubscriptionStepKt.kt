/*
 * Routes the feed after the subscription check step. It saves the current step, then, for users
 * with more than three visits, asks billing whether payment is required and starts either the
 * payment block or the first-day check. Users with fewer visits skip billing.
 */
package app.training

import com.crashlytics.android.Crashlytics
import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.FeedSteps.CHECK_IS_FIRST_DAY
import com.elmetor.domain.model.FeedSteps.SHOW_PAYMENT_BLOCK
import io.reactivex.android.schedulers.AndroidSchedulers
import app.training.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Проверяет - оплачена ли подписка
 *
 */

fun FeedFlow.createCheckSubscriptionStep()
        = FeedStepBinding(FeedSteps.CHECK_SUBSCRIPTION,

        object : StepEventCallback {

            override fun onStepStarted(data: Map<String, Any?>?) {
                stepper.startStep()
            }

            override fun onStepFinished(data: Map<String, Any?>?) {

                stepper.saveCurrentStep()

                val visitCount = visitsDataSource.getVisitCount()

                // With 4 or more visits, billing is queried; with 3 or fewer, the flow goes
                // straight to CHECK_IS_FIRST_DAY.
                if (visitCount > 3) {


                    // The answer is observed on the main thread: true starts SHOW_PAYMENT_BLOCK,
                    // and false starts CHECK_IS_FIRST_DAY.
                    billing.isPaymentRequired()
                            .deferOnMainThread()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Consumer { isSubscribed ->

                                stepper.startStep(if (isSubscribed) SHOW_PAYMENT_BLOCK else CHECK_IS_FIRST_DAY)

                            }, Consumer { t ->

                                Logger2.logError(this, t.message.toString())
                                // A billing error falls back to the payment block rather than the
                                // first-day check.
                                Crashlytics.logException(t)
                                stepper.startStep(SHOW_PAYMENT_BLOCK)
                            })

                } else {

                    stepper.startStep(CHECK_IS_FIRST_DAY)
                }

            }

        }
)
