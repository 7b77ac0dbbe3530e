/*
 * Decides which step of the rate-us flow comes next. On start the step finishes itself at once. On
 * finish it reads the visit count and the stored rate-us status, then loads the subscription
 * through billing.getInfo() in the background and chooses the next FeedSteps key from the result.
 */
package com.elmetor.presentation.feed.rate_us

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.domain.model.SubscriptionItem
import com.elmetor.presentation.feed.FeedGraph
import com.elmetor.presentation.statistics.doInBackground
import io.reactivex.functions.Consumer

fun FeedGraph.checkRateApplication() = Step(FeedSteps.CHECK_RATE_APPLICATION,
    object : StepCallback {
        override fun onStartStep(data: Map<String, Any>?) {
            stepper.finishCurrentStep()
        }

        override fun onFinishStep(data: Map<String, Any>?) {
            // This is true only when visitsCount is exactly 2. For example, 3 visits leads to
            // CHECK_WORDS_CHOSEN_FROM_PAST_FOR_TODAY even if the user was never asked.
            val isSecondDay = visitsDataSource.visitsCount == 2
            val isAsked = preferences.rateUsStatus
            billing.getInfo()
                .doInBackground()
                .subscribe(
                    Consumer<SubscriptionItem> {
                        // A subscription that is not expired and lacks fullAccess turns rate-us
                        // off. Any other subscription state uses the second-day check below.
                        if (!it.isExpired() && !it.fullAccess) {
                            stepper.nextStep(FeedSteps.STAGE_TURN_OFF_RATE_US)
                        } else {
                            stepper.nextStep(
                                if (isSecondDay && !isAsked) FeedSteps.STAGE_DO_YOU_LIKE_APP
                                else FeedSteps.CHECK_WORDS_CHOSEN_FROM_PAST_FOR_TODAY)
                        }
                    },
                    Consumer<Throwable> {
                        // If billing fails, the flow takes the same second-day choice as the
                        // success branch, so the user still moves past this step.
                        stepper.nextStep(
                            if (isSecondDay && !isAsked) FeedSteps.STAGE_DO_YOU_LIKE_APP
                            else FeedSteps.CHECK_WORDS_CHOSEN_FROM_PAST_FOR_TODAY)
                    })
        }
    })
