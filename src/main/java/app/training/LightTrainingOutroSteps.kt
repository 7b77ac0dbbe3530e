/*
 * Shows the end of light training screen. Once next is pressed it moves the feed on to checking
 * how many words are already chosen for tomorrow.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

fun FeedFlow.createLightTrainingOutroStep(): FeedStepBinding =
    FeedStepBinding(
      FeedSteps.SHOW_LIGHT_TRAINING_FOR_WORDS_CHOSEN_TODAY_FOR_TODAY_END,
      object: StepEventCallback {
        override fun onStepStarted(params: Map<String, Any>?) {
          // Unlike the intro step, nothing is saved before this screen is shown.
          navigator.showLightTrainingOutro(context, callback)
        }

        override fun onStepFinished(params: Map<String, Any>?) {
          stepper.startStep(FeedSteps.CHECK_WORDS_CHOSEN_FOR_TOMORROW)
        }

        private val callback = object: LightTrainingOutroView.Callback {
          override fun onNextClicked() {
            stepper.finishStep()
          }
        }
      }
    )
