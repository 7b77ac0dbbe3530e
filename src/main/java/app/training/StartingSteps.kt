/*
 * Binds the STARTING step: when it finishes, a saved step is resumed, otherwise a fresh session is
 * prepared.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

fun FeedFlow.createStartingStep(): FeedStepBinding {
    return FeedStepBinding(FeedSteps.STARTING, object : StepEventCallback {
        override fun onStepFinished(stepData: Map<String, Any>?) {
            if (visitsDataSource.hasSavedStep()) {
                stepper.startStep(stepper.loadStep())
            } else {
                // A fresh start clears the training cache and the first-day and resuming flags
                // before moving to the subscription check.
                trainingCache.reset()
                preferences.setFirstDayDone(false)
                visitsDataSource.setResuming(false)
                stepper.startStep(FeedSteps.CHECK_SUBSCRIPTION)
            }
        }

        override fun onStepStarted(stepData: Map<String, Any>?) {
            stepper.startStep()
        }
    })
}
