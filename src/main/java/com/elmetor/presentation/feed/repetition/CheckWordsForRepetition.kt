/*
 * A branch step with no screen. It finishes as soon as it starts, and on finish it chooses the
 * next step by asking progressDataSource whether any words are due for repetition.
 */
package com.elmetor.presentation.feed.repetition

import com.elmetor.domain.model.FeedSteps.CHECK_RATE_APPLICATION
import com.elmetor.domain.model.FeedSteps.CHECK_WORDS_FOR_REPETITION
import com.elmetor.domain.model.FeedSteps.SHOW_REPETITION_TRAINING_INTRO
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph

fun FeedGraph.checkWordsForRepetition(): Step = Step(CHECK_WORDS_FOR_REPETITION, object : StepCallback {

    override fun onStartStep(data: Map<String, Any>?) {
        stepper.finishCurrentStep()
    }

    override fun onFinishStep(data: Map<String, Any>?) {
        val wordsCount = progressDataSource.getWordsForRepetition().size

        // For example, 0 due words skip training and go to the rate check, while 1 or more lead to
        // the repetition intro.
        if (wordsCount > 0) {
            stepper.nextStep(SHOW_REPETITION_TRAINING_INTRO)
        } else {
            stepper.nextStep(CHECK_RATE_APPLICATION)
        }
    }

})
