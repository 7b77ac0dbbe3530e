/*
 * Builds the step that turns off the rate prompt. onStart only marks this step as current, and
 * onProceed records the dismissal and then moves on to today's word check.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

fun turnOffRateStep(dataProvider: FeedFlow) =
        FeedStep(FeedSteps.STAGE_TURN_OFF_RATE_US, object : FeedStepHandler {
            override fun onStart(extras: Map<String, Any>?) {
                dataProvider.stepper.setCurrentStep()
            }

            override fun onProceed(extras: Map<String, Any>?) {
                // The dismissal is recorded on proceed rather than on start, so merely entering
                // this step does not change the preference.
                dataProvider.preferences.markRateDismissed()
                dataProvider.stepper.startStep(FeedSteps.CHECK_WORDS_CHOSEN_FROM_PAST_FOR_TODAY)
            }
        })
