/*
 * Binds the write-feedback step. Starting it logs analytics, hands the support address to
 * EmailUtils and finishes at once. Finishing always starts STAGE_TURN_OFF_RATE_US.
 */
package app.training

import com.elmetor.R
import com.elmetor.domain.model.FeedSteps

/**
 * Opens an e-mail to support so the user can write feedback.
 */
object FeedbackStages {

    fun createWriteFeedbackStage(flow: FeedFlow): FeedStepBinding =
        FeedStepBinding(FeedSteps.STAGE_WRITE_FEEDBACK, object : StepEventCallback {
            override fun onStepStarted(args: Map<String, Any>?) {
                flow.analytics.onWriteFeedbackStage()
                EmailUtils.sendEmail(flow.context, flow.context.getString(R.string.email_support))
                flow.stepper.finishStep()
            }
            override fun onStepFinished(args: Map<String, Any>?) {
                flow.stepper.startStep(FeedSteps.STAGE_TURN_OFF_RATE_US)
            }
        })
}
