/*
 * Defines the SHOW_PAYMENT_BLOCK step, which opens the paywall on start and stays current until
 * the paywall reports a selected plan through the callback.
 */
package com.elmetor.presentation.feed.subscription

import com.elmetor.domain.model.FeedSteps.*
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph
import com.elmetor.presentation.main.MainActivity
import com.elmetor.presentation.paywall.PayWallView

fun FeedGraph.showPaymentBlock(): Step {
  return Step(SHOW_PAYMENT_BLOCK, object : StepCallback {

    private val callback = object : PayWallView.Callback {
      override fun onSelectedPlan() {
        stepper.finishCurrentStep()
      }
    }

    override fun onStartStep(data: Map<String, Any>?) {
      navigator.goPaymentBlock(context, callback)
    }

    override fun onFinishStep(data: Map<String, Any>?) {
      // The current step is swapped for CHECK_IS_FIRST_DAY before the tab change and the move to
      // that step, and the cast fails unless context is a MainActivity.
      stepper.replaceCurrentStep(CHECK_IS_FIRST_DAY)
      (context as MainActivity).selectTaskTab()
      stepper.nextStep(CHECK_IS_FIRST_DAY)
    }
  })
}
