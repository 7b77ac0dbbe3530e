/*
 * Builds the step that shuffles all trained words and clears the training cache. It then fills the
 * cache with one FAST stage per word plus the number of 20-word phases, and hands off to the phase
 * slicing step.
 */
package com.elmetor.presentation.feed.final_training

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.domain.model.TrainingStage
import com.elmetor.domain.model.TrainingType
import com.elmetor.presentation.feed.FeedGraph
import com.elmetor.util.shuffle

fun FeedGraph.splitWordsForFinalTraining() = Step(FeedSteps.SPLIT_WORDS_FOR_FINAL_TRAINING, object : StepCallback {

    override fun onStartStep(data: Map<String, Any>?) {
        stepper.finishCurrentStep()
    }

    override fun onFinishStep(data: Map<String, Any>?) {
        val trainedWords = shuffle((progressDataSource.getTrainedWords()))

        // reset is called before the new phase count and stages are written, so it cannot undo
        // them.
        trainingCache.reset()
        // Phases round up: 45 words give ceil(2.25) = 3 phases with 5 words in the last, and 0
        // words give 0 phases.
        trainingCache.trainingPhasesCount = Math.ceil(trainedWords.size / 20.0).toInt()
        val trainingStages = trainingCache.trainingStages

        trainingStages.addAll(trainedWords.map { word -> TrainingStage(TrainingType.FAST, word) })

        stepper.nextStep(FeedSteps.PREPARE_WORDS_FOR_FINAL_TRAINING)
    }
})
