/*
 * Binds the first tutorial step: starting it saves the current step and hands the navigator a
 * callback that calls setCurrentStep, and finishing it starts the second tutorial part.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

fun FeedFlow.firstPartSteps(): FeedStepBinding {
    return FeedStepBinding(
            FeedSteps.SHOW_TUTORIAL_FIRST_PART, object : StepEventCallback {

        override fun onStepStarted(params: Map<String, Any>?) {
            stepper.saveCurrentStep()
            navigator.show(context, callback)
        }

        override fun onStepFinished(params: Map<String, Any>?) {
            stepper.startStep(FeedSteps.SHOW_TUTORIAL_SECOND_PART)
        }

        private val callback = object : FirstPartView.FirstPartCallback {
            override fun onNextStep() {
                stepper.setCurrentStep()
            }
        }
    })
}
