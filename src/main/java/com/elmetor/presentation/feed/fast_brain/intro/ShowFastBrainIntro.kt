/*
 * Builds the step that picks today's fast-brain words, stores their ids for intensive training and
 * shows the intro screen with their count. The intro's begin button finishes the step, which then
 * marks the training as fast-brain and moves to intensive initialisation.
 */
package com.elmetor.presentation.feed.fast_brain.intro

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph

/**
 * Cap on the word list; a list shorter than this is cut further to minWords.
 */
const val maxWords = 8
const val minWords = 4

fun FeedGraph.showFastBrainIntro() = Step(FeedSteps.SHOW_FAST_BRAIN_INTRO, object : StepCallback {

    private val callback = object : FastBrainIntro.Callback {
        override fun onBeginClick() {
            stepper.finishCurrentStep()
        }
    }

    override fun onStartStep(data: Map<String, Any>?) {
        var wordsForFastBrain = this@showFastBrainIntro.progressDataSource
                .getWordsForFastBrainToday()
        wordsForFastBrain = wordsForFastBrain.take(maxWords)

        // Worked: 10 due words keep 8, 6 keep 4, and 3 keep 3, since take never pads.
        if (wordsForFastBrain.size < maxWords) {
            wordsForFastBrain = wordsForFastBrain.take(minWords)
        }

        // Entries with a null word are left out of the saved ids and of the size
        // shown.
        val intensiveWordIds = wordsForFastBrain.filter { it.word != null }.map { it.id }
        this@showFastBrainIntro.preferences.intensiveTrainingWordIds = intensiveWordIds

        navigator.goFastBrainIntro(context, intensiveWordIds.size, callback)
    }

    override fun onFinishStep(data: Map<String, Any>?) {
        // The flag is set before nextStep is called.
        this@showFastBrainIntro.trainingCache.isFastBrain = true
        stepper.nextStep(FeedSteps.INTENSIVE_INITIALIZE)
    }
})
