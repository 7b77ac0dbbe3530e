/*
 * Builds the step that decides whether the fast-brain part of the feed runs today. On start it
 * finishes itself at once, and on finish it saves a checkpoint and routes on whether any words are
 * due.
 */
package com.elmetor.presentation.feed.fast_brain

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph

fun FeedGraph.checkWordsForFastBrain() = Step(FeedSteps.CHECK_WORDS_FOR_FAST_BRAIN, object : StepCallback {
    override fun onStartStep(data: Map<String, Any>?) {
        stepper.finishCurrentStep()
    }

    override fun onFinishStep(data: Map<String, Any>?) {
        // saveCheckpoint is called before the word list is read and before either branch is taken.
        this@checkWordsForFastBrain.stepper.saveCheckpoint()
        val wordsForFastBrain = this@checkWordsForFastBrain.progressDataSource.getWordsForFastBrainToday()
        // An empty list skips the intro and goes to CHECK_SUBSCRIPTION_TOMORROW, while any due
        // word leads to SHOW_FAST_BRAIN_INTRO.
        this@checkWordsForFastBrain.stepper.nextStep(if (wordsForFastBrain.isEmpty()) {
            FeedSteps.CHECK_SUBSCRIPTION_TOMORROW
        } else {
            FeedSteps.SHOW_FAST_BRAIN_INTRO
        })
    }
})
