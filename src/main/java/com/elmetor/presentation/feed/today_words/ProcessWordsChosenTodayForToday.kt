/*
 * Builds the feed step that saves the chosen words as today's learning progress. onStartStep
 * finishes the step at once, so the work runs in onFinishStep. It stores one progress record for
 * each word in trainingCache.chosenWords and then clears that list. It moves to the light-training
 * intro when words for light training exist today, otherwise to the tomorrow-words check.
 */
package com.elmetor.presentation.feed.today_words

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph

fun FeedGraph.processWordsChosenTodayForToday() = Step(
    FeedSteps.PROCESS_WORDS_CHOSEN_TODAY_FOR_TODAY,
    object : StepCallback {
        override fun onStartStep(data: Map<String, Any>?) {
            stepper.finishCurrentStep()
        }

        override fun onFinishStep(data: Map<String, Any>?) {
            saveChosenWordsForToday()
            decideNextStep()
        }

        private fun decideNextStep() {
            if (progressDataSource.getWordsTodayForLightTraining().isNotEmpty()) {
                stepper.nextStep(FeedSteps.SHOW_LIGHT_TRAINING_FOR_WORDS_CHOSEN_TODAY_FOR_TODAY_INTRO)
            } else {
                stepper.nextStep(FeedSteps.CHECK_WORDS_CHOSEN_FOR_TOMORROW)
            }
            // Runs after either branch has picked the next step.
            analytics.eventScreenChosenWordToday()
        }

        private fun saveChosenWordsForToday() {
            val activeWords = trainingCache.chosenWords
            for (word in activeWords) {
                val todayProgress = progressDataSource.createProgress(word)
                progressDataSource.saveLearningForToday(todayProgress)
            }
            // Clearing after the loop keeps a repeated run of this step from saving the same words
            // again.
            trainingCache.chosenWords.clear()
        }
    }
)
