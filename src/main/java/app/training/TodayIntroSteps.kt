/*
 * Binds the today intro step, which shows the intro screen with the visit count and moves on to
 * the repetition check when finished.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

fun FeedFlow.createTodayIntroStep(): FeedStepBinding {
    return FeedStepBinding(FeedSteps.SHOW_TODAY_INTRO, object : StepEventCallback {
        override fun onStepFinished(stepData: Map<String, Any>?) {
            stepper.startStep(FeedSteps.CHECK_WORDS_FOR_REPETITION)
        }

        override fun onStepStarted(stepData: Map<String, Any>?) {
            // Saving comes before showing the intro; the intro's continue button calls startStep()
            // with no step given.
            stepper.saveCurrentStep()
            val visitCount = visitsDataSource.visitCount()
            navigator.show(context, visitCount, introCallback)
        }

        private val introCallback = object : TodayIntroLayout.TodayIntroCallback {
            override fun onContinue() {
                stepper.startStep()
            }
        }
    })
}
