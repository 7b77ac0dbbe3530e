/*
 * Defines a step that opens one training screen for the entries chosen by filterByType and runs
 * again until the phase's step count is reached. The entries are kept in
 * trainingCache.singleTrainingStage, which the screen's callback reads to record spent time before
 * it advances currentStepInPhase. Finishing always leads to INTENSIVE_CHECK_TRAINING_STATE.
 */
package com.elmetor.presentation.feed.intensive_training

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.domain.model.TrainingType
import com.elmetor.presentation.feed.FeedGraph
import com.elmetor.presentation.feed.intensive_training.training.filterByType
import com.elmetor.presentation.trainings.BaseTrainingCallback

fun FeedGraph.intensiveShowMistakeTraining(): Step =
    Step(FeedSteps.INTENSIVE_SHOW_MISTAKE_TRAINING, object : StepCallback {
        private val callback = object : BaseTrainingCallback() {
            override fun onBackClick() {
                // Back returns to where the training was set up: the fast-brain check when
                // isFastBrain is set, otherwise PREPARE_INTENSIVE_TRAINING.
                if (trainingCache.isFastBrain) {
                    stepper.nextStep(FeedSteps.CHECK_WORDS_FOR_FAST_BRAIN)
                } else {
                    stepper.nextStep(FeedSteps.PREPARE_INTENSIVE_TRAINING)
                }
            }

            override fun onFinishClick() {
                saveTrainingTime()
                trainingCache.currentStepInPhase++
                if (trainingCache.currentStepInPhase >= trainingCache.stepsInCurrentPhase) {
                    stepper.finishCurrentStep()
                } else {
                    stepper.nextStep(FeedSteps.INTENSIVE_SHOW_MISTAKE_TRAINING)
                }
            }
        }

        private fun saveTrainingTime() {
            trainingCache.singleTrainingStage.forEach {
                progressDataSource.addLearningTime(it.progress, it.spentTime)
            }
        }

        override fun onStartStep(data: Map<String, Any>?) {
            trainingCache.singleTrainingStage = trainingCache.filterByType()
            // With nothing to train, the step ends without opening a screen.
            if (trainingCache.singleTrainingStage.isEmpty()) {
                stepper.finishCurrentStep()
            } else {
                // Only the first entry's type chooses the screen, and both choice types share the
                // four-words screen.
                when (trainingCache.singleTrainingStage[0].trainingType) {
                    TrainingType.CHOOSE_TRANSLATION -> navigator.goFourWordsTraining(context, callback, false)
                    TrainingType.CHOOSE_WORD -> navigator.goFourWordsTraining(context, callback, false)
                    TrainingType.WRITE_TRANSLATION -> navigator.goConstructWordTraining(context, callback)
                    TrainingType.WRITE_LISTENED_WORD -> navigator.goListeningTraining(context, callback)
                    else -> {}
                }
            }
        }

        override fun onFinishStep(data: Map<String, Any>?) {
            stepper.nextStep(FeedSteps.INTENSIVE_CHECK_TRAINING_STATE)
        }
    })
