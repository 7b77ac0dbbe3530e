/*
 * Ends the flow: on finish it resets the training cache, switches the main activity to its
 * statistic tab and replaces the current step with the stepper's checkpoint.
 */
package com.elmetor.presentation.feed.problem_words.statistic

import com.elmetor.domain.model.FeedSteps.*
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph
import com.elmetor.presentation.main.MainActivity

fun FeedGraph.problemWordsStatisticFinish() = Step(
    PROBLEM_WORDS_STATISTIC_FINISH,
    object : StepCallback {
        override fun onStartStep(data: Map<String, Any>?) {
            stepper.finishCurrentStep()
        }

        override fun onFinishStep(data: Map<String, Any>?) {
            trainingCache.reset()
            if (progressDataSource.getProblemWords().size == 0) {
            }

            (context as MainActivity).selectStatisticTab()
            stepper.replaceCurrentStep(stepper.checkpoint)
        }

    }
)
