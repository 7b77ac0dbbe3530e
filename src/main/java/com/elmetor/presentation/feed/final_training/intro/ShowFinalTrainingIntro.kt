/*
 * Defines the feed step that shows the final training intro. When the step starts, it counts the
 * words that progressDataSource reports as trained and asks the navigator to open the intro with
 * that count. Yes moves the stepper to SPLIT_WORDS_FOR_FINAL_TRAINING, and No moves it to
 * SHOW_DAY_IS_OVER.
 */
package com.elmetor.presentation.feed.final_training.intro

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph

fun FeedGraph.showFinalTrainingIntro(): Step {
    return Step(FeedSteps.SHOW_FINAL_TRAINING_INTRO, object : StepCallback {

        // One callback is created per Step and reused each time the step starts.
        private val callback = object : FinalTrainingIntro.Callback {
            override fun onYesClick() = stepper.nextStep(FeedSteps.SPLIT_WORDS_FOR_FINAL_TRAINING)

            override fun onNoClick() = stepper.nextStep(FeedSteps.SHOW_DAY_IS_OVER)
        }

        override fun onStartStep(data: Map<String, Any>?) {
            val wordsCount = progressDataSource.getTrainedWords().size
            navigator.goFinalTrainingIntro(context, wordsCount, callback)
        }

        // There is nothing to release, because the navigator owns the screen.
        override fun onFinishStep(data: Map<String, Any>?) = Unit

    })
}
