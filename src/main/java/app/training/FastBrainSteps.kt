/*
 * Binds the fast-brain check step: it advances on start, and on finish saves the current step,
 * then opens the fast-brain intro if any words qualify or else moves to tomorrow's subscription
 * check.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

fun createFastBrainStep(flow: FeedFlow) = FeedStepBinding(FeedSteps.CHECK_WORDS_FOR_FAST_BRAIN, object : StepEventCallback {

    override fun onStepStarted(data: Map<String, Any>?) =
            flow.stepper.nextStep()

    override fun onStepFinished(data: Map<String, Any>?) {

        flow.stepper.saveCurrentStep()

        val progress = flow.progressDataSource.getWordsForFastBrain()
        if (progress.isEmpty()) {
            flow.stepper.startStep(FeedSteps.CHECK_SUBSCRIPTION_TOMORROW)
        } else {
            flow.stepper.startStep(FeedSteps.SHOW_FAST_BRAIN_INTRO)
        }
    }
})
