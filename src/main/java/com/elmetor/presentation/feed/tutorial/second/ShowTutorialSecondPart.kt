/*
 * Builds the SHOW_TUTORIAL_SECOND_PART step. Starting it saves a checkpoint and opens the second
 * tutorial screen, whose button finishes the step. Finishing it runs a billing check through
 * doInBackground and chooses the next step from the result.
 */
package com.elmetor.presentation.feed.tutorial.second

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph
import com.elmetor.presentation.statistics.doInBackground

fun FeedGraph.showTutorialSecondPart(): Step {
    return Step(FeedSteps.SHOW_TUTORIAL_SECOND_PART, object : StepCallback {

        private val callback = object : TutorialSecondPart.Callback {
            override fun onNextClick() {
                stepper.finishCurrentStep()
            }
        }

        override fun onStartStep(data : Map<String, Any>?) {
            stepper.saveCheckpoint()
            navigator.goTutorialSecondPart(context, callback)
        }

        override fun onFinishStep(data : Map<String, Any>?) {
            // An expired subscription leads to SHOW_SUBSCRIPTION_OFFER and anything else leads to
            // CHECK_PROBLEMS_WORDS. An error in the check also falls back to CHECK_PROBLEMS_WORDS,
            // so a failed check still moves the flow forward.
            billing.isSubscriptionExpired()
                    .doInBackground()
                    .subscribe({ isExpired ->
                        stepper.nextStep(if(isExpired) FeedSteps.SHOW_SUBSCRIPTION_OFFER else FeedSteps.CHECK_PROBLEMS_WORDS)
                    }, {
                        stepper.nextStep(FeedSteps.CHECK_PROBLEMS_WORDS)
                    })
        }
    })
}
