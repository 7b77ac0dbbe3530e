/*
 * Entry step of the problem-words statistic flow. On finish it logs a start event and partially
 * resets the cache. It then maps each distinct problem word's progress to one training stage per
 * type returned for its errors. It stores that map, the word count and the number of four-word
 * phases before handing off to prepare training.
 */
package com.elmetor.presentation.feed.problem_words.statistic

import com.elmetor.data.db.LearningProgress
import com.elmetor.domain.model.FeedSteps.*
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.domain.model.TrainingStage
import com.elmetor.presentation.feed.FeedGraph
import kotlin.math.ceil

fun FeedGraph.problemWordsStatisticInitialize() = Step(
    PROBLEM_WORDS_STATISTIC_INITIALIZE,
    object : StepCallback {
        override fun onStartStep(data: Map<String, Any>?) {
            stepper.finishCurrentStep()
        }

        override fun onFinishStep(data: Map<String, Any>?) {
            analytics.eventScreenStatisticProblemWordStart()

            trainingCache.particallyReset()

            // Keeps the first progress record per word id; a progress with a null word throws
            // here.
            val problemWords = progressDataSource
                .getProblemWords()
                .distinctBy { it.word!!.id }

            // toMap keeps the list's order, which PrepareTraining relies on when it slices the
            // entries four at a time by phase.
            val mapFunc: Map<LearningProgress, List<TrainingStage>> = problemWords.map { progress ->
                val trainingTypes = progressDataSource.getTrainingTypesByErrors(progress)
                progress to trainingTypes.map { TrainingStage(it, progress) }
            }.toMap()

            // One phase per four words, rounded up: 9 words give ceil(2.25) = 3 phases, and 0
            // words give 0.
            trainingCache.trainingPhasesCount = ceil(problemWords.size / 4.toDouble()).toInt()
            trainingCache.problemWordsStages = mapFunc
            trainingCache.problemWordsCount = problemWords.size

            stepper.nextStep(PROBLEM_WORDS_STATISTIC_PREPARE_TRAINING)
        }

    }
)
