/*
 * Builds the light training queue: it clears the training cache, loads today's words in shuffled
 * order, wraps each word as a choose-translation stage and sets the phase count. Starting the step
 * finishes it at once, so all the work runs in onFinishStep.
 */
package com.elmetor.presentation.feed.light_training

import com.elmetor.domain.model.FeedSteps.*
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.domain.model.TrainingStage
import com.elmetor.domain.model.TrainingType
import com.elmetor.presentation.feed.FeedGraph
import com.elmetor.util.shuffle
import kotlin.math.ceil

fun FeedGraph.lightTrainingInitialize() = Step(LIGHT_TRAINING_INITIALIZE, object : StepCallback {

    override fun onStartStep(data: Map<String, Any>?) {
        stepper.finishCurrentStep()
    }

    override fun onFinishStep(data: Map<String, Any>?) {
        // The reset has to come first, because the stages below are appended to the cached list
        // rather than assigned to it.
        trainingCache.reset()

        val words = progressDataSource.getWordsTodayForLightTraining().shuffle()
        trainingCache.currentTrainingPhase = 0
        // Each training phase covers up to four words
        trainingCache.trainingPhasesCount = ceil(words.size / 4.0).toInt()

        val trainingStages = trainingCache.trainingStages
        trainingStages += words.map { TrainingStage(TrainingType.CHOOSE_TRANSLATION, it) }

        if (trainingCache.trainingStages.isNotEmpty()) {
            stepper.nextStep(LIGHT_TRAINING_PREPARE_TRAINING)
        } else {
            // With no words there is nothing to train, so the whole training loop is skipped.
            stepper.nextStep(CHECK_WORDS_CHOSEN_FOR_TOMORROW)
        }
    }
})
