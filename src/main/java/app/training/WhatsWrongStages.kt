/*
 * Binds the step that asks whether the user wants to describe what went wrong, logging analytics
 * and showing the feedback prompt. A yes goes to STAGE_WRITE_FEEDBACK, which opens the support
 * e-mail. A no goes straight to STAGE_TURN_OFF_RATE_US, so both paths end there.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

/**
 * Shows FeedbackPromptView asking if the user wants to write feedback about what went wrong.
 */
object WhatsWrongStages {

    fun createWhatsWrongStage(flow: FeedFlow): FeedStepBinding =
        FeedStepBinding(FeedSteps.STAGE_ASK_WRITE_FEEDBACK_WHATS_WRONG, object : StepEventCallback {
            override fun onStepStarted(args: Map<String, Any>?) {
                flow.analytics.onWhatsWrongStage()
                flow.navigator.showFeedbackPrompt(flow.context, object : FeedbackPromptView.FeedbackPromptCallback {
                    override fun onYesWriteFeedback() {
                        flow.stepper.startStep(FeedSteps.STAGE_WRITE_FEEDBACK)
                    }
                    override fun onNoFeedback() {
                        flow.stepper.startStep(FeedSteps.STAGE_TURN_OFF_RATE_US)
                    }
                })
            }
            // This is empty because the prompt's callbacks start the next step directly.
            override fun onStepFinished(args: Map<String, Any>?) {}
        })
}
