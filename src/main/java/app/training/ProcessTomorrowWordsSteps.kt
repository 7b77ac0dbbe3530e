/*
 * Saves the words chosen for tomorrow. Starting the step finishes it at once. Finishing it saves
 * each cached word's progress, tracks analytics, empties the cached list and starts intensive
 * training.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

fun FeedFlow.createProcessTomorrowWordsStep(): FeedStepBinding =
    FeedStepBinding(
      FeedSteps.PROCESS_WORDS_CHOSEN_TODAY_FOR_TOMORROW,
      object: StepEventCallback {
        override fun onStepStarted(params: Map<String, Any>?) {
          stepper.finishStep()
        }

        override fun onStepFinished(params: Map<String, Any>?) {
          trainingCache.chosenWords().forEach { word ->
            val progress = progressDataSource.progressOf(word)
            progressDataSource.saveProgress(progress)
          }

          analytics.track()
          // Clearing comes after the loop, because clearing first would leave nothing to save.
          trainingCache.chosenWords().clear()

          stepper.startStep(FeedSteps.PREPARE_INTENSIVE_TRAINING)
        }
      }
    )
