/*
 * Builds the step that decides whether final training runs. It finishes itself on start, then on
 * finish goes to the final training intro when any trained words exist, or to the day-is-over
 * screen when none do.
 */
package com.elmetor.presentation.feed.final_training

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph

fun FeedGraph.checkWordsForFinalTraining() = Step(FeedSteps.CHECK_WORDS_FOR_FINAL_TRAINING, object : StepCallback {

    override fun onStartStep(data: Map<String, Any>?) {
        stepper.finishCurrentStep()
    }

    override fun onFinishStep(data: Map<String, Any>?) {
        // The list is only tested for emptiness here.
        val trainedWords = progressDataSource.getTrainedWords()

        if (trainedWords.isNotEmpty()) {
            stepper.nextStep(FeedSteps.SHOW_FINAL_TRAINING_INTRO)
        } else {
            stepper.nextStep(FeedSteps.SHOW_DAY_IS_OVER)
        }
    }
})
