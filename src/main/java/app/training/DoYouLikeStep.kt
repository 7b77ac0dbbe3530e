/*
 * Builds the step that shows the do-you-like-the-app screen and turns the user's answer into the
 * next step.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

fun doYouLikeStep(dataProvider: FeedFlow) =
        FeedStep(FeedSteps.STAGE_DO_YOU_LIKE_APP, object : FeedStepHandler {
            // Maps each of the three answers to a step: like goes to the store rating, dislike
            // goes to the what's-wrong prompt, and don't-ask turns the rate prompt off.
            private val rateUsCallback = object : RateUsView.RateUsCallback {
                override fun onLike() {
                    dataProvider.stepper.startStep(FeedSteps.STAGE_RATE_THE_APP_IN_STORE)
                }

                override fun onDislike() {
                    dataProvider.stepper.startStep(FeedSteps.STAGE_ASK_WRITE_FEEDBACK_WHATS_WRONG)
                }

                override fun onDontAsk() {
                    dataProvider.stepper.startStep(FeedSteps.STAGE_TURN_OFF_RATE_US)
                }
            }

            override fun onStart(extras: Map<String, Any>?) {
                dataProvider.analytics.trackDoYouLikeShown()
                dataProvider.navigator.showRateUs(dataProvider.context, rateUsCallback)
            }

            // Left empty because this step moves on only through rateUsCallback.
            override fun onProceed(extras: Map<String, Any>?) {}
        })
