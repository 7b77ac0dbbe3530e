/*
 * Builds the feed step that lets the user choose today's words unless enough are already queued.
 * When it is skipped, or when words are chosen, the step finishes and goes on to processing the
 * chosen words.
 */
package com.elmetor.presentation.feed.today_words

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.choose_words.ChooseWordsView
import com.elmetor.presentation.feed.FeedGraph

fun FeedGraph.showChooseWordsForToday() = Step(
    FeedSteps.SHOW_CHOOSE_WORDS_FOR_TODAY,
    object : StepCallback {
        override fun onStartStep(data: Map<String, Any>?) {
            // For example, with learnedWordsInDay 5 and 5 light-training words already saved for
            // today, the screen is skipped.
            if (progressDataSource.getWordsTodayForLightTraining().size >= preferences.learnedWordsInDay) {
                stepper.finishCurrentStep()
            } else {
                navigator.goChooseWords(context, callback)
            }
        }

        override fun onFinishStep(data: Map<String, Any>?) {
            stepper.nextStep(FeedSteps.PROCESS_WORDS_CHOSEN_TODAY_FOR_TODAY)
        }

        // The callback is set when the object is built, before onStartStep can pass it to the
        // navigator.
        private val callback = object : ChooseWordsView.Callback {
            override fun onWordsChosen() {
                stepper.finishCurrentStep()
            }
        }

    }
)
