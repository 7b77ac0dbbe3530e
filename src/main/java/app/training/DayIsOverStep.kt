/*
 * Registers the SHOW_DAY_IS_OVER step. On start it saves the current step, marks the day-over
 * screen as shown, logs an analytics event and opens DayOverView with the repeat button hidden.
 * Finishing the step moves on to CHECK_WORDS_FOR_FINAL_TRAINING.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

fun createDayIsOverStep(feedFlow: FeedFlow) = FeedStepBinding(FeedSteps.SHOW_DAY_IS_OVER, object : StepEventCallback {

    // Created once per binding, so every showDayOver call passes the same callback instance.
    private val dayOverCallback = object : DayOverView.Callback {
        override fun onRepeatRequested() {
            feedFlow.stepper.startStep()
        }
    }

    override fun onStepStarted(params: Map<String, Any>?) {
        feedFlow.stepper.saveCurrentStep()
        feedFlow.visitsDataSource.isDayOverShown = true

        // Only a visit count of exactly 1 counts as the first day; any other value, 0 included,
        // logs the general day-over event.
        val count = feedFlow.visitsDataSource.visitCount
        if (count == 1) {
            feedFlow.analytics.logFirstDayOver()
        } else {
            feedFlow.analytics.logDayOver()
        }

        feedFlow.navigator.showDayOver(feedFlow.context, false, dayOverCallback)
    }

    override fun onStepFinished(params: Map<String, Any>?) {
        feedFlow.stepper.startStep(FeedSteps.CHECK_WORDS_FOR_FINAL_TRAINING)
    }
})
