/*
 * Defines the CHECK_SUBSCRIPTION_TOMORROW step, which finishes itself on start. On finish it asks
 * billing whether the subscription expires tomorrow and moves to the expiry notice if it does, or
 * to the day-is-over step if it does not.
 */
package com.elmetor.presentation.feed.subscription

import com.elmetor.domain.model.FeedSteps.*
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph
import com.elmetor.presentation.statistics.doInBackground

fun FeedGraph.checkSubscriptionTomorrow() =
  Step(CHECK_SUBSCRIPTION_TOMORROW, object : StepCallback {
    override fun onStartStep(data: Map<String, Any>?) {
      stepper.finishCurrentStep()
    }

    override fun onFinishStep(data: Map<String, Any>?) {
      billing.isSubscriptionExpiredTomorrow()
        .doInBackground()
        .subscribe({ isExpiredTomorrow ->
          if (isExpiredTomorrow) {
            stepper.nextStep(SHOW_SUBSCRIPTION_EXPIRED_TOMORROW)
          } else {
            stepper.nextStep(SHOW_DAY_IS_OVER)
          }
        },
          {
            stepper.nextStep(SHOW_DAY_IS_OVER)
          })
    }
  })
