/*
 * Defines two feed steps as FeedGraph extensions. The first shows the rate screen and maps its two
 * buttons to step keys. The second opens the app's store page and then chains on to turning off
 * the rate prompt. Whichever button the user picks, the flow ends at STAGE_TURN_OFF_RATE_US,
 * either directly or after a visit to the store.
 */
package com.elmetor.presentation.feed.rate_us.rate_in_market

import com.elmetor.domain.model.FeedSteps.STAGE_OPEN_APPLICATION_PAGE_IN_APP_STORE
import com.elmetor.domain.model.FeedSteps.STAGE_RATE_THE_APP_IN_STORE
import com.elmetor.domain.model.FeedSteps.STAGE_TURN_OFF_RATE_US
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph

fun FeedGraph.rateAppInStore(): Step = Step(STAGE_RATE_THE_APP_IN_STORE, object : StepCallback {

    // Each Step object creates this callback once and hands the same instance to the navigator
    // every time the step starts.
    private val callback = object : RateTheAppInStore.Callback {
        override fun onRateInStoreClick() {
            stepper.nextStep(STAGE_OPEN_APPLICATION_PAGE_IN_APP_STORE)
        }

        override fun onSkipClick() {
            stepper.nextStep(STAGE_TURN_OFF_RATE_US)
        }
    }

    override fun onStartStep(data: Map<String, Any>?) {
        analytics.eventFeedbackRate()
        navigator.goRateTheAppInStore(context, callback)
    }

    // This stays empty because the step is left only through the callback's nextStep calls.
    override fun onFinishStep(data: Map<String, Any>?) {
    }

})

fun FeedGraph.openAppInPlayMarket(): Step = Step(STAGE_OPEN_APPLICATION_PAGE_IN_APP_STORE, object : StepCallback {

    override fun onStartStep(data: Map<String, Any>?) {
        analytics.eventFeedbackAppstore()
        navigator.goPlayMarketPage(context)
        // The step finishes right after launching the store page instead of waiting for the user
        // to come back.
        stepper.finishCurrentStep()
    }

    override fun onFinishStep(data: Map<String, Any>?) {
        stepper.nextStep(STAGE_TURN_OFF_RATE_US)
    }

})
