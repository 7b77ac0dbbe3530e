/*
 * Binds two steps of the rate-us path. The rate step shows RateUsView2 and branches on its buttons
 * by calling startStep directly, so its onStepFinished stays empty. The store step opens the store
 * page and finishes itself. Both the skip button and the store step lead to
 * STAGE_TURN_OFF_RATE_US.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

/**
 * Rate-the-app stages: asking the user to rate the app and opening the store page.
 */
object RateUsStages {

    /**
     * Shows the Rate Us full-screen view.
     */
    fun createRateAppStage(flow: FeedFlow): FeedStepBinding =
        FeedStepBinding(FeedSteps.STAGE_RATE_THE_APP_IN_STORE, object : StepEventCallback {
            override fun onStepStarted(args: Map<String, Any>?) {
                flow.analytics.onRateAppStage()
                // Each button starts its next step itself, and finishStep is never called for this
                // step.
                flow.navigator.showRateUs(flow.context, object : RateUsView2.Callback {
                    override fun onRateInStore() {
                        flow.stepper.startStep(FeedSteps.STAGE_OPEN_APPLICATION_PAGE_IN_APP_STORE)
                    }
                    override fun onSkip() {
                        flow.stepper.startStep(FeedSteps.STAGE_TURN_OFF_RATE_US)
                    }
                })
            }
            override fun onStepFinished(args: Map<String, Any>?) {}
        })

    /**
     * Opens the application page in the app store.
     */
    fun createStoreOpenStage(flow: FeedFlow): FeedStepBinding =
        FeedStepBinding(FeedSteps.STAGE_OPEN_APPLICATION_PAGE_IN_APP_STORE, object : StepEventCallback {
            override fun onStepStarted(args: Map<String, Any>?) {
                flow.analytics.onStoreStage()
                flow.navigator.openStorePage(flow.context)
                // The step finishes straight after asking the navigator to open the page.
                flow.stepper.finishStep()
            }
            override fun onStepFinished(args: Map<String, Any>?) {
                flow.stepper.startStep(FeedSteps.STAGE_TURN_OFF_RATE_US)
            }
        })
}
