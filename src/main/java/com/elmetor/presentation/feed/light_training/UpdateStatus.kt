/*
 * Runs after each training phase: it credits learning time for correctly answered stages, advances
 * the phase counter and chooses the next step. Remaining phases loop back to preparation. After
 * the last phase, the wrongly answered stages become the new stage list for a mistakes round; if
 * there are none, the results are shown.
 */
package com.elmetor.presentation.feed.light_training

import com.elmetor.domain.model.FeedSteps.*
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph
import kotlin.math.ceil

fun FeedGraph.lightTrainingUpdateStatus() = Step(LIGHT_TRAINING_UPDATE_STATUS, object : StepCallback {

    override fun onStartStep(data: Map<String, Any>?) {
        stepper.finishCurrentStep()
    }

    override fun onFinishStep(data: Map<String, Any>?) {
        updateLearningTime()

        trainingCache.currentTrainingPhase++

        if (trainingCache.currentTrainingPhase >= trainingCache.trainingPhasesCount) {
            // filter builds a new list, so the mistakes survive the clear() of trainingStages
            // below.
            val trainingStagesWithError = trainingCache.trainingStages.filter { it.isAnsweredWrong() }
            if (trainingStagesWithError.isNotEmpty()) {
                trainingCache.currentStepInPhase = 0
                trainingCache.trainingStages.clear()
                // Seven mistakes give ceil(1.75) = 2 groups for the mistakes round.
                trainingCache.stepsInCurrentPhase = ceil(trainingStagesWithError.size / 4.0).toInt()

                val trainingStages = trainingCache.trainingStages
                trainingStages += trainingStagesWithError
                stepper.nextStep(LIGHT_TRAINING_SHOW_MISTAKES_TRAINING)
            } else {
                // ShowResults adds time for every stage in this list, so emptying it stops the
                // last phase's stages from being added a second time.
                trainingCache.singleTrainingStage = listOf()
                stepper.nextStep(LIGHT_TRAINING_SHOW_RESULTS)
            }
        } else {
            stepper.nextStep(LIGHT_TRAINING_PREPARE_TRAINING)
        }
    }

    private fun updateLearningTime() {
        trainingCache.singleTrainingStage
            .forEach {
                // Wrongly answered stages add no time at this point.
                if (it.isAnsweredCorrect) {
                    progressDataSource.addLearningTime(it.progress, it.spentTime)
                }
            }
    }
})
