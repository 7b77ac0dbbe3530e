/*
 * Decides, once light training ends, whether more words must be chosen for tomorrow. Starting the
 * step completes it straight away. Finishing it resets trainingCache, saves the step and compares
 * the words chosen for tomorrow with two days' quota.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

fun FeedFlow.createCheckTomorrowWordsStep(): FeedStepBinding =
  FeedStepBinding(
    FeedSteps.CHECK_WORDS_CHOSEN_FOR_TOMORROW,
    object: StepEventCallback {
      override fun onStepStarted(params: Map<String, Any>?) {
        stepper.completeStep(params)
      }

      override fun onStepFinished(params: Map<String, Any>?) {
        trainingCache.reset()
        stepper.saveCurrentStep()

        val chosenCount = progressDataSource.chosenWordsForTomorrow().size
        val wordsPerDay = preferences.wordsPerDay()

        // Meeting the quota, for example 10 or more chosen with 5 per day, skips choosing and goes
        // straight to intensive training.
        if (chosenCount >= wordsPerDay * 2)
          stepper.startStep(FeedSteps.PREPARE_INTENSIVE_TRAINING)
        else {
          val wordsTotal = wordsPerDay * 2
          // For example, 5 per day gives a total of 10; with 7 already chosen, min(10 - 7, 5) = 3.
          val wordsToChoose = Math.min(wordsTotal - chosenCount, wordsPerDay)

          trainingCache.setWordsToChoose(wordsToChoose)
          stepper.startStep(
            FeedSteps.SHOW_CHOOSE_WORDS_FOR_TOMORROW_INTRO,
            mapOf("words_to_choose_count" to wordsToChoose)
          )
        }
      }
    }
  )
