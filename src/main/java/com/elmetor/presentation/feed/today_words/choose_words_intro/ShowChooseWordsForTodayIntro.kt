/*
 * Defines the feed step that works out how many new words the user must still pick today and
 * stores that number for the selection. It shows the choose-words intro when that number is
 * positive and skips it otherwise; its finish leads to the choosing step.
 */
package com.elmetor.presentation.feed.today_words.choose_words_intro

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph

fun FeedGraph.showChooseWordsForTodayIntro(): Step {
    return Step(
        FeedSteps.SHOW_CHOOSE_WORDS_FOR_TODAY_INTRO,
        object : StepCallback {

            private val callback = object : ChooseWordsForTodayIntro.Callback {
                override fun onChooseClick() {
                    stepper.finishCurrentStep()
                }
            }

            override fun onStartStep(data: Map<String, Any>?) {
                // A checkpoint is saved on every start, before the step either shows the screen or
                // skips it.
                stepper.saveCheckpoint()

                val existedWords = progressDataSource.getWordsTodayForLightTraining().size
                val wordsInDay = preferences.learnedWordsInDay

                // For example, 10 words per day with 4 already in today's list gives 6; with 12 in
                // the list it gives -2, and that negative value is still written to the cache.
                val needToChoose = wordsInDay - existedWords
                trainingCache.countWordForSelection = needToChoose

                // the intro is skipped when today's list already holds enough words
                if (needToChoose > 0) {
                    navigator.goChooseWordsForTodayIntro(
                        context,
                        needToChoose,
                        callback
                    )
                } else {
                    stepper.finishCurrentStep()
                }
            }

            override fun onFinishStep(data: Map<String, Any>?) {
                stepper.nextStep(
                    FeedSteps.SHOW_CHOOSE_WORDS_FOR_TODAY
                )
            }
        }
    )
}
