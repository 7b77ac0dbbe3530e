package app.training

import com.elmetor.domain.model.FeedSteps

/**
 * Closes an intensive session by logging which kind of session ended, resetting the session state
 * and routing to the subscription check or the day-finish check.
 */
fun finishStep(feedFlow: FeedFlow): FeedStepBinding {
    return FeedStepBinding(
        type = FeedSteps.INTENSIVE_FINISH,
        callback = object : StepEventCallback {

            override fun onStepStarted(params: Map<String, Any>?) {
                feedFlow.stepper.setCurrentStep()
            }

            override fun onStepFinished(params: Map<String, Any>?) {
                if (feedFlow.trainingCache.isFinished) {
                    feedFlow.analytics.logLastSessionFinished()
                } else {
                    feedFlow.analytics.logSessionFinished()
                }
                // Train session is finished. Reset progress
                feedFlow.trainingCache.resetSession()
                // isFinished is read again after resetSession, so this route depends on its value
                // after the reset.
                if (feedFlow.trainingCache.isFinished) {
                    feedFlow.stepper.startStep(FeedSteps.CHECK_SUBSCRIPTION_TOMORROW)
                } else {
                    feedFlow.stepper.startStep(FeedSteps.CHECK_DAY_FINISH)
                }
            }

        }
    )
}
