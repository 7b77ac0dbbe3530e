/*
 * Binds the step that looks for words needing final training: starting it advances at once, and
 * finishing goes to the final training intro when such words exist, otherwise to the day-is-over
 * screen.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

fun createCheckFinalTrainingStep(flow: FeedFlow) = FeedStepBinding(FeedSteps.CHECK_WORDS_FOR_FINAL_TRAINING, object : StepEventCallback {

    override fun onStepStarted(data: Map<String, Any>?) =
            flow.stepper.nextStep()

    override fun onStepFinished(data: Map<String, Any>?) {
        val failures = flow.progressDataSource.getWordsForFinalTraining()
        if (failures.isNotEmpty()) {
            flow.stepper.startStep(FeedSteps.SHOW_FINAL_TRAINING_INTRO)
        } else {
            flow.stepper.startStep(FeedSteps.SHOW_DAY_IS_OVER)
        }
    }
})
