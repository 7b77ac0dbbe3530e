/*
 * Entry step of intensive training: it loads learning progress for the stored word ids and resets
 * the cache. It then splits the words into phases of four and queues one CHOOSE_TRANSLATION stage
 * per word before handing off to phase preparation.
 */
package com.elmetor.presentation.feed.intensive_training.training

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.domain.model.TrainingStage
import com.elmetor.domain.model.TrainingType
import com.elmetor.presentation.feed.FeedGraph
import kotlin.math.ceil

internal fun FeedGraph.intensiveInitialize() = Step(
    FeedSteps.INTENSIVE_INITIALIZE,
    object : StepCallback {
        override fun onStartStep(data: Map<String, Any>?) {
            stepper.finishCurrentStep()
        }

        override fun onFinishStep(data: Map<String, Any>?) {
            val progresses = progressDataSource.getLearningProgresses(preferences.intensiveTrainingWordIds)
            trainingCache.particallyReset()
            // Phases hold up to four words each: 10 words give ceil(2.5) = 3 phases, and the last
            // phase has two words.
            trainingCache.trainingPhasesCount = ceil(progresses.size / 4.toDouble()).toInt()
            with(trainingCache.trainingStages) {
                addAll(progresses.map { TrainingStage(TrainingType.CHOOSE_TRANSLATION, it) })
            }
            if (trainingCache.isFastBrain) {
                analytics.eventScreenFastBrainStart()
            } else {
                analytics.eventScreenIntensiveBegin()
            }
            stepper.nextStep(FeedSteps.INTENSIVE_PREPARE_TRAINING)
        }
    }
)
