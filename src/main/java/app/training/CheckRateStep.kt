/*
 * Builds the feed step that decides, once the user moves on, whether to run the rate prompt, turn
 * it off, or go straight to today's word check. onStart only marks this step as current. onProceed
 * reads the visit count and the prompt-shown flag at once, then branches on the billing
 * subscription. The success handler and the error handler both call the shared stepper, so the
 * flow moves on even when the lookup fails.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

fun checkRateStep(dataProvider: FeedFlow) =
        FeedStep(FeedSteps.CHECK_RATE_APPLICATION, object : FeedStepHandler {
            override fun onStart(extras: Map<String, Any>?) {
                dataProvider.stepper.setCurrentStep()
            }

            override fun onProceed(extras: Map<String, Any>?) {
                val numVisits = dataProvider.visitsDataSource.visitCount()

                // the rate prompt is offered on the second visit
                val needShowReview = numVisits == 2
                val visitedReviewBefore = dataProvider.preferences.isRatePromptShown()

                // Both handlers use the values read above. An active subscription without
                // fullAccess skips the prompt. For example, on visit 2 with the prompt never shown
                // and an expired subscription, the flow goes to STAGE_DO_YOU_LIKE_APP; on visit 3
                // it goes to the word check.
                dataProvider.billing.subscription()
                        .mainThreadDeferred()
                        .subscribe({ si ->
                            if (!si.isExpired && !si.fullAccess) {
                                dataProvider.stepper.startStep(FeedSteps.STAGE_TURN_OFF_RATE_US)
                            } else if (needShowReview && !visitedReviewBefore) {
                                dataProvider.stepper.startStep(FeedSteps.STAGE_DO_YOU_LIKE_APP)
                            } else {
                                dataProvider.stepper.startStep(FeedSteps.CHECK_WORDS_CHOSEN_FROM_PAST_FOR_TODAY)
                            }
                        }, { _ ->
                            if (needShowReview && !visitedReviewBefore) {
                                // On a subscription error, the active-subscription branch is
                                // skipped and only the visit rule decides.
                                dataProvider.stepper.startStep(FeedSteps.STAGE_DO_YOU_LIKE_APP)
                            } else {
                                dataProvider.stepper.startStep(FeedSteps.CHECK_WORDS_CHOSEN_FROM_PAST_FOR_TODAY)
                            }
                        })
            }
        })
