/*
 * Registers the subscription checks, the payment and expiry screens, and the two offer steps from
 * the subpackages on the feed graph's stepper in one call.
 */
package com.elmetor.presentation.feed.subscription

import com.elmetor.presentation.feed.FeedGraph
import com.elmetor.presentation.feed.subscription.forever_offer.showForeverOffer
import com.elmetor.presentation.feed.subscription.week_offer.showSubscriptionOffer

fun FeedGraph.addSubscriptionSteps() {
  with(stepper) {
    addStep(checkSubscription())
    addStep(showPaymentBlock())

    addStep(checkSubscriptionTomorrow())
    addStep(showSubscriptionExpiredOnTomorrow())
    addStep(showSubscriptionOffer())

    addStep(showForeverOffer())
  }
}
