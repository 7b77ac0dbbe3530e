/*
 * Builds the SHOW_TUTORIAL_FIRST_PART step. Starting it saves a stepper checkpoint and opens the
 * first tutorial screen, whose button finishes the step. Finishing it moves the stepper on to
 * SHOW_TUTORIAL_SECOND_PART.
 */
package com.elmetor.presentation.feed.tutorial.first

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph

fun FeedGraph.showTutorialFirstPart(): Step {
    return Step(FeedSteps.SHOW_TUTORIAL_FIRST_PART, object : StepCallback {

        // This is the screen's only callback, and its click handler is the only place shown here
        // that finishes this step.
        private val callback = object : TutorialFirstPart.Callback {
            override fun onExcellentClick() {
                stepper.finishCurrentStep()
            }
        }

        override fun onStartStep(data : Map<String, Any>?) {
            stepper.saveCheckpoint()
            navigator.goTutorialFirstPart(context, callback)
        }

        override fun onFinishStep(data : Map<String, Any>?) {
            stepper.nextStep(FeedSteps.SHOW_TUTORIAL_SECOND_PART)
        }
    })
}
