/*
 * Defines the STAGE_ASK_WRITE_FEEDBACK_WHATS_WRONG step. When it starts, it logs an analytics
 * event and asks the navigator to show the ask screen, passing a callback that sends the two
 * button choices on to STAGE_WRITE_FEEDBACK or STAGE_TURN_OFF_RATE_US.
 */
package com.elmetor.presentation.feed.rate_us.feedback

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph

fun FeedGraph.askWriteFeedbackWhatsWrong(): Step {
    return Step(FeedSteps.STAGE_ASK_WRITE_FEEDBACK_WHATS_WRONG, object : StepCallback {
        private val callback = object : AskWriteFeedbackWhatWrong.Callback {
            override fun onWriteFeedbackClick() {
                stepper.nextStep(FeedSteps.STAGE_WRITE_FEEDBACK)
            }

            override fun onSkipClick() {
                stepper.nextStep(FeedSteps.STAGE_TURN_OFF_RATE_US)
            }
        }

        override fun onStartStep(data: Map<String, Any>?) {
            analytics.eventFeedbackWriteWhatsWrong()
            navigator.goAskWriteFeedbackWhatWrong(context, callback)
        }

        // Left empty because leaving this step happens only through the callback's nextStep calls.
        override fun onFinishStep(data: Map<String, Any>?) {

        }
    })
}
