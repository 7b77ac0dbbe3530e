/*
 * Shows the word picker for tomorrow. When the picker reports onFinished the step ends, and
 * control passes to processing the chosen words.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

fun FeedFlow.createChooseTomorrowWordsStep(): FeedStepBinding =
  FeedStepBinding(
    FeedSteps.SHOW_CHOOSE_WORDS_FOR_TOMORROW,
    object: StepEventCallback {
      override fun onStepStarted(params: Map<String, Any>?) {
        navigator.showChooseWords(context, callback)
      }

      override fun onStepFinished(params: Map<String, Any>?) {
        stepper.startStep(FeedSteps.PROCESS_WORDS_CHOSEN_TODAY_FOR_TOMORROW)
      }

      // The callback is built with the object, so it already exists when onStepStarted passes it
      // on.
      private val callback = object: ChooseWordsView.Callback {
        override fun onFinished() {
          stepper.finishStep()
        }
      }
    }
  )
