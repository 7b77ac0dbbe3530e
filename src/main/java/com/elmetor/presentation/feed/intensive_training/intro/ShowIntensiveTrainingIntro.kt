/*
 * Defines the step that shows the intensive-training intro with the number of selected words and
 * moves on to INTENSIVE_INITIALIZE when Begin is tapped.
 */
package com.elmetor.presentation.feed.intensive_training.intro

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph

fun FeedGraph.showIntensiveTrainingIntro() =
    Step(FeedSteps.SHOW_INTENSIVE_TRAINING_INTRO, object : StepCallback {
        private val callback = object : IntensiveTrainingIntro.Callback {
            override fun onBeginClick() {
                stepper.finishCurrentStep()
            }
        }

        override fun onStartStep(data: Map<String, Any>?) {
            // The count comes from the ids stored by the prepare step, which only routes here when
            // that list is not empty.
            val count = preferences.intensiveTrainingWordIds.size
            navigator.goIntensiveTrainingIntro(context, count, callback)
        }

        override fun onFinishStep(data: Map<String, Any>?) {
            stepper.nextStep(FeedSteps.INTENSIVE_INITIALIZE)
        }
    })
