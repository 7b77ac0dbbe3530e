/*
 * Replays the wrongly answered stages in groups of four. Each start selects the group at
 * currentStepInPhase and opens the four-word training screen. Each finish advances that index
 * until stepsInCurrentPhase groups have been shown, then moves to the results. It relies on
 * UpdateStatus having replaced trainingStages with the mistakes and reset the index.
 */
package com.elmetor.presentation.feed.light_training

import com.elmetor.domain.model.FeedSteps.*
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph
import com.elmetor.presentation.trainings.BaseTrainingCallback

fun FeedGraph.lightTrainingShowMistakesTraining() = Step(LIGHT_TRAINING_SHOW_MISTAKES_TRAINING, object : StepCallback {

    private val callback = object : BaseTrainingCallback() {

        override fun onBackClick() {
            // Back jumps to the stepper's saved checkpoint instead of advancing.
            stepper.nextStep(stepper.checkpoint)
        }

        override fun onFinishClick() {
            stepper.finishCurrentStep()
        }
    }

    override fun onStartStep(data: Map<String, Any>?) {
        val trainingStageIndexStart = trainingCache.currentStepInPhase * 4

        var trainingStageIndexEnd = trainingStageIndexStart + 4
        if (trainingStageIndexEnd > trainingCache.trainingStages.size)
            trainingStageIndexEnd = trainingCache.trainingStages.size

        trainingCache.singleTrainingStage =
            trainingCache.trainingStages.subList(trainingStageIndexStart, trainingStageIndexEnd)

        // Passes false as the third argument, unlike the plain training step, which uses the
        // default.
        navigator.goFourWordsTraining(context, callback, false)
    }

    override fun onFinishStep(data: Map<String, Any>?) {
        // With 5 mistakes, stepsInCurrentPhase is 2, so the step repeats once with index 1 and
        // then goes to the results.
        trainingCache.currentStepInPhase++

        if (trainingCache.currentStepInPhase >= trainingCache.stepsInCurrentPhase) {
            stepper.nextStep(LIGHT_TRAINING_SHOW_RESULTS)
        } else {
            stepper.nextStep(LIGHT_TRAINING_SHOW_MISTAKES_TRAINING)
        }
    }
})
