/*
 * Step for a checking-words training screen: on start it hands the full list of training stages to
 * the screen and opens it. Finishing routes to the total results, while back returns to the
 * first-results screen.
 */
package com.elmetor.presentation.feed.intensive_training.training

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph
import com.elmetor.presentation.trainings.BaseTrainingCallback

internal fun FeedGraph.intensiveShowCheckingWordsTraining() = Step(
    FeedSteps.INTENSIVE_SHOW_CHECKING_WORDS_TRAINING,
    object : StepCallback {
        private val baseTrainingCallback = object : BaseTrainingCallback() {
            override fun onBackClick() {
                stepper.nextStep(FeedSteps.INTENSIVE_SHOW_FIRST_RESULTS)
            }
            override fun onFinishClick() {
                stepper.finishCurrentStep()
            }
        }

        override fun onStartStep(data: Map<String, Any>?) {
            // The whole trainingStages list is passed, not the current phase's slice.
            trainingCache.singleTrainingStage = trainingCache.trainingStages
            navigator.goTwoWordsTraining(context, baseTrainingCallback)
        }

        override fun onFinishStep(data: Map<String, Any>?) {
            stepper.nextStep(FeedSteps.INTENSIVE_SHOW_TOTAL_TRAINING_RESULTS)
        }
    })
