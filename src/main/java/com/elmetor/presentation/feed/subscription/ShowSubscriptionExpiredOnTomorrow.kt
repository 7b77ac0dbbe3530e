/*
 * Defines the SHOW_SUBSCRIPTION_EXPIRED_TOMORROW step, which opens the forever offer screen on
 * start. The activate and close buttons both finish the step, so either choice leads to the
 * day-is-over step.
 */
package com.elmetor.presentation.feed.subscription

import com.elmetor.domain.model.FeedSteps.*
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph
import com.elmetor.presentation.feed.subscription.forever_offer.ForeverOffer

fun FeedGraph.showSubscriptionExpiredOnTomorrow() =
  Step(SHOW_SUBSCRIPTION_EXPIRED_TOMORROW, object : StepCallback {
    // Kept as a field, so the same callback object is passed on every start.
    private val callback = object : ForeverOffer.Callback {
      override fun onActivateClick() {
        stepper.finishCurrentStep()
      }

      override fun onCloseClick() {
        stepper.finishCurrentStep()
      }
    }

    override fun onStartStep(data: Map<String, Any>?) {
      navigator.goForeverOffer(context, callback)
    }

    override fun onFinishStep(data: Map<String, Any>?) {
      stepper.nextStep(SHOW_DAY_IS_OVER)
    }
  })
