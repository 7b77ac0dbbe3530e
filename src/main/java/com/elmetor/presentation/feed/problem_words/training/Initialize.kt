/*
 * Sets up a problem-words session. After a partial reset of trainingCache it loads one progress
 * per problem word and builds training stages for each from its error-based training types. It
 * stores these with the phase and word counts, then moves on to preparing the first phase.
 */
package com.elmetor.presentation.feed.problem_words.training

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.domain.model.TrainingStage
import com.elmetor.presentation.feed.FeedGraph
import kotlin.math.ceil

fun FeedGraph.problemWordsInitialize(): Step {
    return Step(FeedSteps.PROBLEM_WORDS_INITIALIZE, object : StepCallback {
        override fun onStartStep(data: Map<String, Any>?) {
            stepper.finishCurrentStep()
        }

        override fun onFinishStep(data: Map<String, Any>?) {
            trainingCache.particallyReset()

            /*
                Problem words, one progress per word
             */
            val words = progressDataSource.getProblemWords().distinctBy { it.word!!.id }
            // Keys are progresses, each mapped to one TrainingStage per training type returned for
            // its errors; toMap keeps the order of the words.
            val mapProgressToTrainingStages = words.map {
                it to progressDataSource.getTrainingTypesByErrors(it).map { trainingType ->
                    TrainingStage(trainingType, it)
                }
            }.toMap()

            // 4 words per training phase
            trainingCache.trainingPhasesCount = ceil(words.size.toDouble() / 4).toInt()
            // Together with the phase count just set (9 words give ceil(9 / 4.0) = 3 phases, 0
            // words give 0), this map's entry order decides which words each phase gets when
            // PrepareTraining slices it.
            trainingCache.problemWordsStages = mapProgressToTrainingStages
            trainingCache.problemWordsCount = words.size

            stepper.nextStep(FeedSteps.PROBLEM_WORDS_PREPARE_TRAINING)
        }
    })
}
