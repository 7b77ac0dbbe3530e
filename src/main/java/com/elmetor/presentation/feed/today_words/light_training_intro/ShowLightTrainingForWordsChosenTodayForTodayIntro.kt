/*
 * Defines the feed step that always shows the light-training intro, with no condition to skip it.
 * Its finish leads to light training initialization.
 */
package com.elmetor.presentation.feed.today_words.light_training_intro

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph

fun FeedGraph.showLightTrainingForWordsChosenTodayForTodayIntro(): Step {
    return Step(
        FeedSteps.SHOW_LIGHT_TRAINING_FOR_WORDS_CHOSEN_TODAY_FOR_TODAY_INTRO,
        object : StepCallback {

            // In this step, the begin click is the only path that calls finishCurrentStep.
            private val callback = object : LightTrainingForWordsChosenTodayForTodayIntro.Callback {
                override fun onBeginClick() {
                    stepper.finishCurrentStep()
                }
            }

            override fun onStartStep(data: Map<String, Any>?) {
                stepper.saveCheckpoint()

                navigator.goLightTrainingForWordsChosenTodayForTodayIntro(
                    context,
                    callback
                )
            }

            override fun onFinishStep(data: Map<String, Any>?) {
                stepper.nextStep(
                    FeedSteps.LIGHT_TRAINING_INITIALIZE
                )
            }
        }
    )
}
