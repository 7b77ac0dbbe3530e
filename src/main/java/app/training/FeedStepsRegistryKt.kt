/*
 * Registers the six subscription and offer step bindings with the feed stepper.
 */
package app.training

fun FeedFlow.registerExtraSteps() = with (stepper) {

    registerStep(createCheckSubscriptionStep())
    registerStep(createPaymentBlockStep())

    registerStep(createCheckSubscriptionTomorrowStep())
    registerStep(createSubscriptionExpiredTomorrowStep())

    registerStep(subscriptionOfferStep())
    registerStep(foreverOfferStep())
}
