/*
 * Registers the seven rate-us steps with the stepper, each built by its own FeedGraph extension
 * function.
 */
package com.elmetor.presentation.feed.rate_us

import com.elmetor.presentation.feed.FeedGraph
import com.elmetor.presentation.feed.rate_us.do_you_like_app.showDoYouLikeApp
import com.elmetor.presentation.feed.rate_us.feedback.askWriteFeedbackWhatsWrong
import com.elmetor.presentation.feed.rate_us.feedback.writeFeedback
import com.elmetor.presentation.feed.rate_us.rate_in_market.openAppInPlayMarket
import com.elmetor.presentation.feed.rate_us.rate_in_market.rateAppInStore

/**
 * These steps reach each other only by FeedSteps keys passed to stepper.nextStep, so all of them
 * are registered together here.
 */
fun FeedGraph.addRateUsSteps() {
    stepper.apply {
        addStep(checkRateApplication())
        addStep(showDoYouLikeApp())
        addStep(askWriteFeedbackWhatsWrong())
        addStep(writeFeedback())
        addStep(rateAppInStore())
        addStep(openAppInPlayMarket())
        addStep(turnOffRateUs())
    }
}
