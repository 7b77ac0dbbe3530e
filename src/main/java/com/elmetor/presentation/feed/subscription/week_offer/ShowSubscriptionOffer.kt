/*
 * Feed step that saves a stepper checkpoint and opens the weekly subscription offer screen.
 * Skipping and activating on that screen both move the stepper on to the problem-words check.
 */
package com.elmetor.presentation.feed.subscription.week_offer

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph

fun FeedGraph.showSubscriptionOffer(): Step = Step(FeedSteps.SHOW_SUBSCRIPTION_OFFER, object : StepCallback {

    private val callback = object : SubscriptionOfferWeek.Callback {
        override fun onSkipClick() {
            stepper.nextStep(FeedSteps.CHECK_PROBLEMS_WORDS)
        }

        override fun onActivateClick() {
            stepper.nextStep(FeedSteps.CHECK_PROBLEMS_WORDS)
        }
    }

    override fun onStartStep(data: Map<String, Any>?) {
        // The checkpoint is saved before navigating, so it is recorded before the user can act on
        // the screen.
        stepper.saveCheckpoint()
        navigator.goSubscriptionOfferWeek(context,callback)
    }

    // Nothing happens here; the screen's callback is what moves the stepper on.
    override fun onFinishStep(data: Map<String, Any>?) {
    }
})
