/*
 * Binds the CHECK_IS_FIRST_DAY step: when it finishes, the visit count picks the next step.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

fun FeedFlow.createCheckFirstDayStep(): FeedStepBinding {
    return FeedStepBinding(FeedSteps.CHECK_IS_FIRST_DAY, object : StepEventCallback {
        override fun onStepFinished(stepData: Map<String, Any>?) {
            // More than one visit clears the intro-shown flag and goes to the today intro; zero or
            // one visit goes to choosing today's words.
            stepper.startStep(when (visitsDataSource.visitCount() > 1) {
                true -> {
                    preferences.setIntroShown(false)
                    FeedSteps.SHOW_TODAY_INTRO
                }
                false -> FeedSteps.SHOW_CHOOSE_WORDS_FOR_TODAY
            })
        }

        override fun onStepStarted(stepData: Map<String, Any>?) {
            stepper.startStep()
        }
    })
}
