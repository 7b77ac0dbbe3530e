/*
 * Credits learning time for each stage in the single training stage, saves the finish step as a
 * checkpoint and opens the outro screen. The screen's next button finishes this step, which then
 * moves to the finish step.
 */
package com.elmetor.presentation.feed.light_training

import com.elmetor.domain.model.FeedSteps.*
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph
import com.elmetor.presentation.feed.today_words.light_training_outro.LightTrainingForWordsChosenTodayForTodayOutro

fun FeedGraph.lightTrainingShowResults() = Step(LIGHT_TRAINING_SHOW_RESULTS, object : StepCallback {

    private val callback = object : LightTrainingForWordsChosenTodayForTodayOutro.Callback {

        override fun onNextClick() {
            stepper.finishCurrentStep()
        }
    }

    override fun onStartStep(data: Map<String, Any>?) {
        // After a mistakes round this list holds the last group that was reviewed. With no
        // mistakes, UpdateStatus has set it empty, so nothing is added.
        trainingCache.singleTrainingStage.forEach {
            progressDataSource.addLearningTime(it.progress, it.spentTime)
        }

        stepper.saveOtherCheckPoint(LIGHT_TRAINING_FINISH)
        navigator.goLightTrainingForWordsChosenTodayForTodayOutro(context, callback)
    }

    override fun onFinishStep(data: Map<String, Any>?) {
        stepper.nextStep(LIGHT_TRAINING_FINISH)
    }
})
