/*
 * Binds the final training screen: starting logs an analytics event and opens it; completing
 * returns to the final training intro, and skipping goes to the status update step.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

fun createFinalTrainingStep(flow: FeedFlow) = FeedStepBinding(FeedSteps.SHOW_FINAL_TRAINING, object : StepEventCallback {

    private val callbacks = object : TrainingCallbacks {

        override fun onComplete() {
            flow.stepper.startStep(FeedSteps.SHOW_FINAL_TRAINING_INTRO)

        }

        override fun onSkip() {
            flow.stepper.startStep(FeedSteps.UPDATE_FINAL_TRAINING_STATUS)
        }
    }

    override fun onStepStarted(data: Map<String, Any>?) {
        flow.analytics.logFbRestore()
        flow.navigator.openFinalTraining(flow.context, callbacks)
    }

    override fun onStepFinished(data: Map<String, Any>?) {}
})
