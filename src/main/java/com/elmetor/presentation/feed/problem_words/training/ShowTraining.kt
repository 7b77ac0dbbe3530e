/*
 * Runs one problem-words training screen per step of the current phase and keeps its place in the
 * shared TrainingCache. onStartStep picks the stages that match currentStepInPhase and opens the
 * screen for their type. That screen's finish callback moves the counter on and re-enters this
 * same step until the phase count is reached, then finishes the step. Back returns to the
 * problem-words intro.
 */
package com.elmetor.presentation.feed.problem_words.training

import com.elmetor.domain.TrainingCache
import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.domain.model.TrainingStage
import com.elmetor.domain.model.TrainingType
import com.elmetor.presentation.feed.FeedGraph
import com.elmetor.presentation.trainings.BaseTrainingCallback

fun FeedGraph.problemWordsShowTraining(): Step {
    val parentDependencies = this
    return Step(FeedSteps.PROBLEM_WORDS_SHOW_TRAINING, object : StepCallback {
        // Every training screen gets this object, so all navigation out of a screen goes through
        // these callbacks to the stepper.
        private val callback = object : BaseTrainingCallback() {
            override fun onBackClick() = parentDependencies.run { stepper.nextStep(FeedSteps.SHOW_PROBLEMS_WORDS_INTRO) }
            override fun onFinishClick() {
                val trainingCache = parentDependencies.trainingCache
                // The counter goes up before the check. With 4 steps in the phase, finishing at
                // index 3 makes it 4 and finishes the step; at index 1 it becomes 2 and this step
                // restarts for the next training type.
                ++trainingCache.currentStepInPhase
                if (trainingCache.currentStepInPhase >= trainingCache.stepsInCurrentPhase)
                    parentDependencies.stepper.finishCurrentStep()
                else
                    parentDependencies.stepper.nextStep(FeedSteps.PROBLEM_WORDS_SHOW_TRAINING)
            }
        }

        override fun onStartStep(data: Map<String, Any>?) {
            val trainingCache = parentDependencies.trainingCache
            // The filtered list is stored in the cache, so the opened screen and later steps see
            // the same stages; filterByType may also have moved currentStepInPhase forward.
            trainingCache.singleTrainingStage = filterByType(trainingCache)

            if (trainingCache.singleTrainingStage.isEmpty()) {
                parentDependencies.stepper.finishCurrentStep()
                return
            }
            // Only the first stage's type picks the screen. Both choice types share the four-words
            // screen, and any other type opens nothing.
            when (trainingCache.singleTrainingStage[0].trainingType) {
                TrainingType.CHOOSE_TRANSLATION -> parentDependencies.navigator.goProblemFourWordsTraining(parentDependencies.context, callback)
                TrainingType.CHOOSE_WORD -> parentDependencies.navigator.goProblemFourWordsTraining(parentDependencies.context, callback)
                TrainingType.WRITE_TRANSLATION -> parentDependencies.navigator.goProblemConstructWordTraining(parentDependencies.context, callback)
                TrainingType.WRITE_LISTENED_WORD -> parentDependencies.navigator.goProblemListeningTraining(parentDependencies.context, callback)
                else -> {}
            }
        }

        override fun onFinishStep(data: Map<String, Any>?) = parentDependencies.stepper.nextStep(FeedSteps.PROBLEM_WORDS_CHECK_AND_SAVE_TRAINING_STATE)

        // Stages of the current step's training type; skips ahead past steps that have none
        private fun filterByType(trainingCache: TrainingCache): List<TrainingStage> {
            var stages = trainingCache.combinedSingleStage.filter {
                when (trainingCache.currentStepInPhase) {
                    0 -> it.trainingType == TrainingType.CHOOSE_TRANSLATION
                    1 -> it.trainingType == TrainingType.CHOOSE_WORD
                    2 -> it.trainingType == TrainingType.WRITE_TRANSLATION
                    3 -> it.trainingType == TrainingType.WRITE_LISTENED_WORD
                    else -> false
                }
            }
            // Recursion stops once the index reaches stepsInCurrentPhase, and indexes past 3 match
            // no type. For example, index 0 with no CHOOSE_TRANSLATION stages moves to 1 and
            // retries with CHOOSE_WORD.
            if (stages.isEmpty() && trainingCache.currentStepInPhase < trainingCache.stepsInCurrentPhase) {
                ++trainingCache.currentStepInPhase
                stages = filterByType(trainingCache)
            }
            return stages
        }
    })
}
