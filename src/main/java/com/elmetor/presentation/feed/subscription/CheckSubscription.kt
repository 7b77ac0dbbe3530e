/*
 * Defines the CHECK_SUBSCRIPTION step, which finishes itself as soon as it starts and chooses the
 * next step in its finish handler. That handler saves a checkpoint and then, past three counted
 * visits, asks billing on an IO thread whether the subscription has expired, switching back to the
 * main thread before it picks the next step.
 */
package com.elmetor.presentation.feed.subscription

import com.elmetor.domain.model.FeedSteps.*
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph
import com.elmetor.presentation.statistics.doInBackground
import com.elmetor.util.log
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

fun FeedGraph.checkSubscription() = Step(CHECK_SUBSCRIPTION, object : StepCallback {
  override fun onStartStep(data: Map<String, Any>?) {
    stepper.finishCurrentStep()
  }

  override fun onFinishStep(data: Map<String, Any>?) {
    stepper.saveCheckpoint()

    // With a count of 3 the flow goes straight to CHECK_IS_FIRST_DAY, while 4 or more waits for
    // the billing answer.
    if (visitsDataSource.visitsCount > 3) {
      billing.isSubscriptionExpired()
        .doInBackground()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          { isSubscriptionExpired ->
            stepper.nextStep(
              if (isSubscriptionExpired) SHOW_PAYMENT_BLOCK else CHECK_IS_FIRST_DAY
            )
          },
          {
            // A failed expiry check is handled like an expired subscription, so the payment block
            // is shown.
            log(this, it.message.toString())
            stepper.nextStep(SHOW_PAYMENT_BLOCK)
          })
    } else {
      stepper.nextStep(CHECK_IS_FIRST_DAY)
    }
  }
})
