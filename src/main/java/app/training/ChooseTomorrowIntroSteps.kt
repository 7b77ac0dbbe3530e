/*
 * Shows the intro screen that says how many words to choose for tomorrow, and moves on to the word
 * picking step once its button ends the step.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

fun FeedFlow.createChooseTomorrowIntroStep(): FeedStepBinding =
    FeedStepBinding(
      FeedSteps.SHOW_CHOOSE_WORDS_FOR_TOMORROW_INTRO,
      object: StepEventCallback {
        override fun onStepStarted(params: Map<String, Any>?) {
          // If params is null or has no count key, the count falls back to the full daily number.
          val wordsCount = params?.get("words_to_choose_count") as Int? ?:
              preferences.wordsPerDay()
          navigator.showChooseTomorrowWords(context, wordsCount, callback)
        }

        override fun onStepFinished(params: Map<String, Any>?) {
          stepper.startStep(FeedSteps.SHOW_CHOOSE_WORDS_FOR_TOMORROW)
        }

        private val callback = object: ChooseTomorrowWordsView.Callback {
          override fun onChooseWordsClicked() {
            stepper.finishStep()
          }
        }
      }
    )
