/*
 * Defines the SHOW_DAY_IS_OVER step: on start it saves a stepper checkpoint, tracks a visit, sends
 * a first-day-end event when the visit count is 1 and a training-day-over event otherwise, then
 * opens the end-of-day screen. A repeat click finishes the step, which moves on to
 * CHECK_WORDS_FOR_FINAL_TRAINING.
 */
package com.elmetor.presentation.feed.finish_day

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph

fun FeedGraph.showDayIsOver(): Step = Step(FeedSteps.SHOW_DAY_IS_OVER, object : StepCallback {

    private val callback = object : DayIsOver.Callback {

        override fun onRepeatAgainClick() {
            this@showDayIsOver.stepper.finishCurrentStep()
        }
    }

    override fun onStartStep(data: Map<String, Any>?) {
        with(this@showDayIsOver) {
            stepper.saveCheckpoint()
            visitsDataSource.trackVisit(true)
            if (visitsDataSource.visitsCount == 1) {
                analytics.eventFirstDayEnd()
            } else {
                analytics.eventScreenTrainingDayOver()
            }
            // Passing false for allDone keeps the repeat button visible, which is the only way
            // this step finishes.
            navigator.goDayIsOver(context, false, callback)
        }
    }

    override fun onFinishStep(data: Map<String, Any>?) {
        this@showDayIsOver.stepper.nextStep(FeedSteps.CHECK_WORDS_FOR_FINAL_TRAINING)
    }

})
