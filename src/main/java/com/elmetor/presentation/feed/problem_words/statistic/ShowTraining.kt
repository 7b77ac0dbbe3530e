/*
 * Shows a phase's trainings one type at a time, in the order choose-translation, choose-word,
 * write-translation, write-listened-word. The cached currentStepInPhase selects the type. On
 * start, filterByType picks the stages of the current sub-step and skips types that have none. The
 * matching screen opens with a shared callback. Its finish click advances the sub-step and
 * re-enters this step, or finishes it after the last one, which leads to check-and-save. Its back
 * click goes to the statistic intro.
 */
package com.elmetor.presentation.feed.problem_words.statistic

import com.elmetor.domain.TrainingCache
import com.elmetor.domain.model.FeedSteps.*
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.domain.model.TrainingStage
import com.elmetor.domain.model.TrainingType
import com.elmetor.presentation.feed.FeedGraph
import com.elmetor.presentation.trainings.BaseTrainingCallback

fun FeedGraph.problemWordsStatisticShowTraining() = Step(
    PROBLEM_WORDS_STATISTIC_SHOW_TRAINING,
    object : StepCallback {
        override fun onStartStep(data: Map<String, Any>?) {
            trainingCache.singleTrainingStage = filterByType(trainingCache)
            // Nothing is left for any remaining sub-step, so the step finishes without opening a
            // screen.
            if (trainingCache.singleTrainingStage.isEmpty()) {
                stepper.finishCurrentStep()
            } else {
                // Each sub-step matches a single type, so the first stage's type stands for the
                // whole list.
                val trainingType = trainingCache.singleTrainingStage[0].trainingType
                when (trainingType) {
                    TrainingType.CHOOSE_TRANSLATION ->
                        navigator.goProblemFourWordsTraining(context, callback)
                    TrainingType.CHOOSE_WORD ->
                        navigator.goProblemFourWordsTraining(context, callback)
                    TrainingType.WRITE_TRANSLATION ->
                        navigator.goProblemConstructWordTraining(context, callback)
                    TrainingType.WRITE_LISTENED_WORD ->
                        navigator.goProblemListeningTraining(context, callback)
                    else -> {}
                }
            }

        }

        override fun onFinishStep(data: Map<String, Any>?) {
            stepper.nextStep(PROBLEM_WORDS_STATISTIC_CHECK_AND_SAVE_TRAINING_STATE)
        }

        // Shared by every screen this step opens, so each finished screen advances the same cached
        // counter.
        private val callback = object: BaseTrainingCallback() {
            override fun onBackClick() {
                stepper.nextStep(SHOW_PROBLEMS_WORDS_STATISTIC_INTRO)
            }

            override fun onFinishClick() {
                // After the listening sub-step the counter becomes 4, which equals
                // stepsInCurrentPhase and finishes the step.
                trainingCache.currentStepInPhase++
                if (trainingCache.currentStepInPhase >= trainingCache.stepsInCurrentPhase) {
                    stepper.finishCurrentStep()
                } else {
                    stepper.nextStep(PROBLEM_WORDS_STATISTIC_SHOW_TRAINING)
                }
            }
        }

        // Filters by the current sub-step's type, recursing with the next sub-step while nothing
        // matches; the counter increments stay in the cache, so the finish click counts on from
        // the sub-step actually shown.
        private fun filterByType(trainingCache: TrainingCache): List<TrainingStage> {
            var singleTrainingStage = trainingCache.combinedSingleStage.filter {
                when (trainingCache.currentStepInPhase) {
                    0 -> it.trainingType == TrainingType.CHOOSE_TRANSLATION
                    1 -> it.trainingType == TrainingType.CHOOSE_WORD
                    2 -> it.trainingType == TrainingType.WRITE_TRANSLATION
                    3 -> it.trainingType == TrainingType.WRITE_LISTENED_WORD
                    else -> false
                }
            }

            // Skip to the next step of the phase when the current one has no stages
            if (singleTrainingStage.isEmpty()) {
             // Stops the recursion: at sub-step 4 the filter matches nothing and 4 < 4 fails, so
             // an empty list returns.
             if (trainingCache.currentStepInPhase < trainingCache.stepsInCurrentPhase) {
                 trainingCache.currentStepInPhase++
                 singleTrainingStage = filterByType(trainingCache)
             }
            }

            return singleTrainingStage
        }

    }
)
