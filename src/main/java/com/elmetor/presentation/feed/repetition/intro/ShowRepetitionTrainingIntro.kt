/*
 * A step that opens the repetition flow. It saves a checkpoint first. It then shows the intro
 * screen if any words are due for repetition, or skips straight to the rate-application check when
 * none are.
 */
package com.elmetor.presentation.feed.repetition.intro

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph

fun FeedGraph.showRepetitionTrainingIntro() = Step(FeedSteps.SHOW_REPETITION_TRAINING_INTRO, object : StepCallback {

    private val callback = object : RepetitionTrainingIntro.Callback {
        override fun onRepeatClick() {
            stepper.finishCurrentStep()
        }
    }

    override fun onStartStep(data: Map<String, Any>?) {
        stepper.saveCheckpoint()

        val wordsCount = progressDataSource.getWordsForRepetition().size
        if (wordsCount > 0) {
            navigator.goRepetitionTrainingIntro(context, wordsCount, callback)
        } else {
            stepper.nextStep(FeedSteps.CHECK_RATE_APPLICATION)
        }
    }

    override fun onFinishStep(data: Map<String, Any>?) {
        // Pressing Repeat finishes the step, which jumps back to splitting the words, a step
        // registered before this one.
        stepper.nextStep(FeedSteps.SPLIT_WORDS_FOR_REPETITION_TRAINING)
    }
})
