/*
 * Defines the STAGE_WRITE_FEEDBACK step for the feed stepper. When the step starts, it logs an
 * analytics event and opens an email to the support address taken from resources.
 */
package com.elmetor.presentation.feed.rate_us.feedback

import com.elmetor.R
import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph
import com.elmetor.util.writeEmailToSupport

fun FeedGraph.writeFeedback(): Step {
    return Step(FeedSteps.STAGE_WRITE_FEEDBACK, object : StepCallback {
        private val callback = object : WriteFeedBack.Callback {
            override fun onFeedbackClick() {
                stepper.finishCurrentStep()
            }
        }

        override fun onStartStep(data: Map<String, Any>?) {
            analytics.eventFeedbackWritingMessage()
            // Opens a mail to support and ends the step right away
            context.writeEmailToSupport(context.getString(R.string.email_support))
            stepper.finishCurrentStep()
        }

        override fun onFinishStep(data: Map<String, Any>?) {
            // Leads to the same STAGE_TURN_OFF_RATE_US stage as the ask screen's skip button, so
            // both answers end in the same place.
            stepper.nextStep(FeedSteps.STAGE_TURN_OFF_RATE_US)
        }
    })
}
