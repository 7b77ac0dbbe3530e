/*
 * Builds the step that shows the light-training intro and waits for the user. Starting it saves
 * the step and shows the screen. Pressing Begin advances the stepper, and finishing the step moves
 * on to light-training initialization.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

object LightTrainingIntroSteps {

    fun createLightTrainingIntroStep(flow: FeedFlow): FeedStepBinding {
        return FeedStepBinding(FeedSteps.SHOW_LIGHT_TRAINING_FOR_WORDS_CHOSEN_FROM_PAST_FOR_TODAY_INTRO,
                object : StepEventCallback {
                    val callback = object : LightTrainingIntroView.Callback {
                        override fun onBeginPressed() {
                            flow.stepper.startStep()
                        }
                    }

                    override fun onStepStarted(params: Map<String, Any>?) {
                        // Saved on every start, with no paused check as in the problem-words check
                        // step.
                        flow.stepper.saveCurrentStep()
                        flow.navigator.showLightTrainingIntro(flow.context, callback)
                    }

                    override fun onStepFinished(params: Map<String, Any>?) {
                        flow.stepper.startStep(FeedSteps.LIGHT_TRAINING_INITIALIZE)
                    }
                })
    }
}
