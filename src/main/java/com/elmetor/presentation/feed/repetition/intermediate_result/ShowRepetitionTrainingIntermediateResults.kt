/*
 * A step that shows the between-phase screen with the number of words still to repeat. The Next
 * button finishes the step, and finishing sends the flow back to the word preparation step for the
 * next phase.
 */
package com.elmetor.presentation.feed.repetition.intermediate_result

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph

fun FeedGraph.showRepetitionTrainingIntermediateResults() = Step(FeedSteps.SHOW_REPETITION_TRAINING_INTERMEDIATE_RESULTS, object : StepCallback {

    private val callback = object : RepetitionIntermediateResults.Callback {
        override fun onNextClick() {
            stepper.finishCurrentStep()
        }
    }

    override fun onStartStep(data: Map<String, Any>?) {
        val trainingCache = trainingCache

        // 20 words per training phase
        val leftWords = trainingCache.trainingStages.size - trainingCache.currentTrainingPhase * 20

        navigator.goRepetitionTrainingIntermediateResults(context, leftWords, callback)
    }

    override fun onFinishStep(data: Map<String, Any>?) {
        stepper.nextStep(FeedSteps.PREPARE_WORDS_FOR_REPETITION_TRAINING)
    }
})
