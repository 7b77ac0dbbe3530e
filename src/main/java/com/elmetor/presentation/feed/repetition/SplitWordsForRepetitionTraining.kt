/*
 * Loads the words due for repetition, shuffles them and wraps each one in a FAST TrainingStage. It
 * then resets the phase state in trainingCache and hands off to the preparation step, which slices
 * out one phase at a time.
 */
package com.elmetor.presentation.feed.repetition

import com.elmetor.domain.model.FeedSteps.PREPARE_WORDS_FOR_REPETITION_TRAINING
import com.elmetor.domain.model.FeedSteps.SPLIT_WORDS_FOR_REPETITION_TRAINING
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.domain.model.TrainingStage
import com.elmetor.domain.model.TrainingType
import com.elmetor.presentation.feed.FeedGraph
import com.elmetor.util.shuffle

fun FeedGraph.splitWordsForRepetitionTraining(): Step = Step(SPLIT_WORDS_FOR_REPETITION_TRAINING, object : StepCallback {
    override fun onStartStep(data: Map<String, Any>?) {
        stepper.finishCurrentStep()
    }

    override fun onFinishStep(data: Map<String, Any>?) {
        val words = progressDataSource.getWordsForRepetition().shuffle()

        // each training phase holds up to 20 words
        val trainingPhasesCount = Math.ceil(words.size.toDouble() / 20.0).toInt()
        val trainings = ArrayList<TrainingStage>(words.size)

        for (word in words) {
            trainings.add(TrainingStage(TrainingType.FAST, word))
        }

        // The phase index is reset to 0 and the stage list is cleared before it is refilled, so
        // stages left over from an earlier run never mix with the new ones.
        trainingCache.also {
            it.currentTrainingPhase = 0
            it.trainingPhasesCount = trainingPhasesCount
            it.trainingStages.clear()
            it.trainingStages.addAll(trainings)
        }

        stepper.nextStep(PREPARE_WORDS_FOR_REPETITION_TRAINING)
    }
})
