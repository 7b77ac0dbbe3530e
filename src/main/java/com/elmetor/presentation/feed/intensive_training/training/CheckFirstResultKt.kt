/*
 * Routing step that compares the number of problem words with the size of the intensive word list
 * and picks which results screen comes next.
 */
package com.elmetor.presentation.feed.intensive_training.training

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph

internal fun FeedGraph.intensiveCheckFirstResult() = Step(
    FeedSteps.INTENSIVE_CHECK_FIRST_RESULTS,
    object : StepCallback {
        override fun onStartStep(data: Map<String, Any>?) {
            stepper.finishCurrentStep()
        }

        override fun onFinishStep(data: Map<String, Any>?) {
            val allWords = preferences.intensiveTrainingWordIds.size
            val problemWordIds = trainingCache.problemWordsCount
            // Integer division truncates: 3 problem words out of 10 give 30, which takes the
            // first-results branch; 4 out of 10 give 40 and go to the total results.
            val percentage = problemWordIds * 100 / allWords
            if (percentage > 30) {
                stepper.nextStep(FeedSteps.INTENSIVE_SHOW_TOTAL_TRAINING_RESULTS)
            } else {
                stepper.nextStep(FeedSteps.INTENSIVE_SHOW_FIRST_RESULTS)
            }
        }
    }
)
