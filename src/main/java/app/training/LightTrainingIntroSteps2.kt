/*
 * Shows the light training intro, and starts training initialization once the begin button ends
 * the step.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

fun FeedFlow.createLightTrainingIntroStep(): FeedStepBinding =
  FeedStepBinding(
    FeedSteps.SHOW_LIGHT_TRAINING_FOR_WORDS_CHOSEN_TODAY_FOR_TODAY_INTRO,
    object: StepEventCallback {
      override fun onStepStarted(params: Map<String, Any>?) {
        // The step is saved before its screen appears, which the outro step does not do.
        stepper.saveCurrentStep()
        navigator.showLightTrainingIntro(context, callback)
      }

      override fun onStepFinished(params: Map<String, Any>?) {
        stepper.startStep(FeedSteps.LIGHT_TRAINING_INITIALIZE)
      }

      private val callback = object: LightTrainingIntroView2.Callback {
        override fun onBeginClicked() {
          stepper.finishStep()
        }
      }
    }
  )
