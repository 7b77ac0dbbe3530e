/*
 * Defines the CHECK_DAY_FINISH feed step, which asks the stepper to finish as soon as it starts
 * and chooses the next step once finished. Finishing clears the intensive training word ids and
 * reads the visit count; on the third visit a background billing check picks the forever offer
 * when the subscription has expired.
 */
package com.elmetor.presentation.feed.finish_day

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph
import com.elmetor.presentation.statistics.doInBackground
import io.reactivex.functions.Consumer

fun FeedGraph.checkDayFinish(): Step = Step(FeedSteps.CHECK_DAY_FINISH, object : StepCallback {

    override fun onStartStep(data: Map<String, Any>?) {
        this@checkDayFinish.stepper.finishCurrentStep()
    }

    override fun onFinishStep(data: Map<String, Any>?) {
        with(this@checkDayFinish) {
            preferences.intensiveTrainingWordIds = emptyList()

            val day = visitsDataSource.visitsCount

            if (day == 3) {
                doInBackground(billing.isSubscriptionExpired()).subscribe(
                        // success
                        Consumer {
                            if (it) {
                                stepper.nextStep(FeedSteps.SHOW_FOREVER_OFFER)
                            } else {
                                stepper.nextStep(FeedSteps.CHECK_PROBLEMS_WORDS)
                            }
                        },
                        // error
                        Consumer {
                            // An error in the subscription check leads to the same step as an
                            // active subscription, so the feed keeps moving.
                            stepper.nextStep(FeedSteps.CHECK_PROBLEMS_WORDS)
                        }
                )
            } else {
                // Day 1 opens the first tutorial part; any other day except 3, including 0, goes
                // to CHECK_PROBLEMS_WORDS.
                stepper.nextStep(when (day) {
                    1 -> FeedSteps.SHOW_TUTORIAL_FIRST_PART
                    else -> FeedSteps.CHECK_PROBLEMS_WORDS
                })
            }
        }
    }

})
