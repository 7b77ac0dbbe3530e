/*
 * Opens today's word choosing. It works out how many words are still missing from the daily goal
 * and stores that count in trainingCache. It then either shows the pick screen or skips straight
 * on.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

fun FeedFlow.createChooseWordsTodayIntroStep(): FeedStepBinding =
    FeedStepBinding(
      FeedSteps.SHOW_CHOOSE_WORDS_FOR_TODAY_INTRO,
      object: StepEventCallback {
        override fun onStepStarted(params: Map<String, Any>?) {
          stepper.saveCurrentStep()

          val chosenToday = progressDataSource.chosenWords().size
          val wordsLeft = preferences.wordsPerDay() - chosenToday
          trainingCache.setWordsToChoose(wordsLeft)

          // With 5 per day and 5 already chosen, wordsLeft is 0 and the step ends with no screen,
          // though the cache still receives that value.
          if (wordsLeft > 0)
            navigator.showPickNewWords(context, wordsLeft, callback)
          else
            stepper.finishStep()
        }

        override fun onStepFinished(params: Map<String, Any>?) {
          stepper.startStep(FeedSteps.SHOW_CHOOSE_WORDS_FOR_TODAY)
        }

        private val callback = object: PickNewWordsView.Callback {
          override fun onChooseWordsClicked() {
            stepper.finishStep()
          }
        }
      }
    )
