/*
 * Binds a feed step that has no screen: it finishes as soon as it starts. On finish, it removes
 * today's words from progress, then routes to light training or to the tomorrow-words check.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

fun FeedFlow.processWordsChosenTodayStep(): FeedStepBinding =
    FeedStepBinding(FeedSteps.PROCESS_WORDS_CHOSEN_TODAY_FOR_TODAY, object : StepEventCallback {
        override fun onStepStarted(data: Map<String, Any>?) {
            stepper.finishStep()
        }

        override fun onStepFinished(data: Map<String, Any>?) {
            // Removal runs first, so the chosenWords check in showNextStep sees progress without
            // today's entries.
            clearTodayWords()
            showNextStep()
        }

        private fun showNextStep() {
            if (progressDataSource.chosenWords.isNotEmpty()) {
                stepper.startStep(FeedSteps.SHOW_LIGHT_TRAINING_FOR_WORDS_CHOSEN_TODAY_FOR_TODAY_INTRO)
            } else {
                stepper.startStep(FeedSteps.CHECK_WORDS_CHOSEN_FOR_TOMORROW)
            }
            // Logged on both branches.
            analytics.logFbTrialStart()
        }

        private fun clearTodayWords() {
            trainingCache.todayWords.forEach {
                val progress = progressDataSource.progressOf(it)
                progressDataSource.remove(progress)
            }
            trainingCache.todayWords.clear()
        }
    })
