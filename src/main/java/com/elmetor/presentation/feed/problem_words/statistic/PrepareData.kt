/*
 * Pass-through step that finishes as soon as it starts and then sends control to the
 * prepare-training step, without reading or changing the training cache.
 */
package com.elmetor.presentation.feed.problem_words.statistic

import com.elmetor.domain.model.FeedSteps.*
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph

fun FeedGraph.problemWordsStatisticPrepareData() = Step(
    PROBLEM_WORDS_STATISTIC_PREPARE_DATA,
    object : StepCallback {
        override fun onStartStep(data: Map<String, Any>?) {
            stepper.finishCurrentStep()
        }

        override fun onFinishStep(data: Map<String, Any>?) {
            stepper.nextStep(PROBLEM_WORDS_STATISTIC_PREPARE_TRAINING)
        }

    }
)
