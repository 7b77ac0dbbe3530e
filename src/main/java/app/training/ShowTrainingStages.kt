/*
 * Binds the step that shows the training screen. The navigator's callbacks choose the next step,
 * and onStepFinished does nothing.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

/**
 * SHOW REPETITION TRAINING
 *
 * Shows the repetition training screen.
 */
object ShowTrainingStages {

    fun createShowTrainingStage(flow: FeedFlow): FeedStepBinding =
        FeedStepBinding(FeedSteps.SHOW_REPETITION_TRAINING, object : StepEventCallback {
            override fun onStepStarted(args: Map<String, Any>?) {
                // onComplete returns to the intro step, while onSkip moves on to updating the
                // batch status. Neither calls finishStep.
                flow.navigator.showTraining(flow.context, object : TrainingCallbacks {
                    override fun onComplete() {
                        flow.stepper.startStep(FeedSteps.SHOW_REPETITION_TRAINING_INTRO)
                    }
                    override fun onSkip() {
                        flow.stepper.startStep(FeedSteps.UPDATE_REPETITION_TRAINING_STATUS)
                    }
                })
            }
            override fun onStepFinished(args: Map<String, Any>?) {}
        })
}
