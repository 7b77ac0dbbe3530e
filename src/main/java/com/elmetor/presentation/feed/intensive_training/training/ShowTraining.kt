/*
 * Builds the feed step that runs one phase of intensive training, showing one training screen per
 * phase step. Each start filters the cached combined stages by the training type that belongs to
 * currentStepInPhase, then opens the matching screen. Finishing a screen books the time spent per
 * stage and advances the counter. The step re-enters itself until stepsInCurrentPhase is reached,
 * and then moves on to INTENSIVE_CHECK_TRAINING_STATE. All progress lives in trainingCache, so
 * each re-entry sees the counter left by the previous one.
 */
package com.elmetor.presentation.feed.intensive_training.training

import com.elmetor.domain.TrainingCache
import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.domain.model.TrainingStage
import com.elmetor.domain.model.TrainingType
import com.elmetor.presentation.feed.FeedGraph
import com.elmetor.presentation.trainings.BaseTrainingCallback

fun FeedGraph.intensiveShowTraining(): Step {
    return Step(FeedSteps.INTENSIVE_SHOW_TRAINING, object : StepCallback {

        private val callback = object : BaseTrainingCallback() {
            override fun onBackClick() {
                // Going back leaves the phase: fast-brain mode returns to the word check, and
                // every other mode returns to preparation.
                if (trainingCache.isFastBrain)
                    stepper.nextStep(FeedSteps.CHECK_WORDS_FOR_FAST_BRAIN)
                else
                    stepper.nextStep(FeedSteps.PREPARE_INTENSIVE_TRAINING)
            }

            override fun onFinishClick() {
                // Time is booked before the counter moves, so it counts against the stages of the
                // screen just completed.
                saveTrainingTime()
                with(trainingCache) {
                    // With stepsInCurrentPhase 4, the fourth finished screen brings the counter to
                    // 4 and ends the step. Below that, the step restarts and onStartStep filters
                    // for the next type.
                    currentStepInPhase++
                    if (currentStepInPhase >= stepsInCurrentPhase) {
                        stepper.finishCurrentStep()
                    } else {
                        stepper.nextStep(FeedSteps.INTENSIVE_SHOW_TRAINING)
                    }
                }
            }
        }

        private fun saveTrainingTime() {
            trainingCache.singleTrainingStage.forEach { stage ->
                progressDataSource.addLearningTime(stage.progress, stage.spentTime)
            }
        }

        override fun onStartStep(data: Map<String, Any>?) {
            with(trainingCache) {
                // filterByType can itself advance currentStepInPhase past types that have no
                // stages, so this call may move the phase counter.
                singleTrainingStage = filterByType()
                if (singleTrainingStage.isEmpty()) {
                    stepper.finishCurrentStep()
                    return
                }
                // Only the first stage picks the screen, because filterByType returns stages of a
                // single type.
                when (singleTrainingStage[0].trainingType) {
                    TrainingType.CHOOSE_TRANSLATION -> navigator.goFourWordsTraining(context,
                        callback)
                    TrainingType.CHOOSE_WORD -> navigator.goFourWordsTraining(context,
                        callback)
                    TrainingType.WRITE_TRANSLATION -> navigator.goConstructWordTraining(context,
                        callback)
                    TrainingType.WRITE_LISTENED_WORD -> {
                        // Skipping finishes the step directly, without booking time or advancing
                        // currentStepInPhase.
                        if (skipListeningTraining) {
                            stepper.finishCurrentStep()
                        } else {
                            navigator.goListeningTraining(context, callback)
                        }
                    }
                    else -> {}
                }
            }
        }

        override fun onFinishStep(data: Map<String, Any>?) {
            stepper.nextStep(FeedSteps.INTENSIVE_CHECK_TRAINING_STATE)
        }
    })
}

/**
 * Matches stages by counter: 0 CHOOSE_TRANSLATION, 1 CHOOSE_WORD, 2 WRITE_TRANSLATION, 3
 * WRITE_LISTENED_WORD, and any other value matches nothing.
 */
fun TrainingCache.filterByType(): List<TrainingStage> {
    val list: List<TrainingStage> = combinedSingleStage.filter {
        when (currentStepInPhase) {
            0 -> it.trainingType == TrainingType.CHOOSE_TRANSLATION
            1 -> it.trainingType == TrainingType.CHOOSE_WORD
            2 -> it.trainingType == TrainingType.WRITE_TRANSLATION
            3 -> it.trainingType == TrainingType.WRITE_LISTENED_WORD
            else -> false
        }
    }
    // Skip phase steps that have no stages of the matching type
    if (list.isEmpty() && currentStepInPhase < stepsInCurrentPhase) {
        // At step 1 with no CHOOSE_WORD stages, the counter becomes 2 and WRITE_TRANSLATION is
        // tried. Recursion stops with an empty list once the counter reaches stepsInCurrentPhase.
        currentStepInPhase++
        return filterByType()
    }
    return list
}
