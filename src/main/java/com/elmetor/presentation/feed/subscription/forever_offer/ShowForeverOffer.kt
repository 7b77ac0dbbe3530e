/*
 * Defines the SHOW_FOREVER_OFFER step, which saves a checkpoint and opens the forever offer screen
 * on start. Closing and activating both finish the step, and the flow then moves to
 * CHECK_PROBLEMS_WORDS.
 */
package com.elmetor.presentation.feed.subscription.forever_offer

import com.elmetor.domain.model.FeedSteps.*
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph

fun FeedGraph.showForeverOffer(): Step {
  return Step(SHOW_FOREVER_OFFER, object : StepCallback {
    private val callback = object : ForeverOffer.Callback {
      override fun onCloseClick() {
        stepper.finishCurrentStep()
      }

      override fun onActivateClick() {
        stepper.finishCurrentStep()
      }
    }

    override fun onStartStep(data: Map<String, Any>?) {
      stepper.saveCheckpoint()
      navigator.goForeverOffer(context, callback)
    }

    override fun onFinishStep(data: Map<String, Any>?) {
      stepper.nextStep(CHECK_PROBLEMS_WORDS)
    }
  })
}
