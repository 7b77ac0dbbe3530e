/*
 * Binds the repetition intro step. It either asks the user to start repeating or sends the flow
 * straight to the rate check.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

/**
 * SHOW REPETITION TRAINING INTRO
 * Shows the "repeat N words?" confirmation screen.
 */
object IntroStages {

    fun createIntroStage(flow: FeedFlow): FeedStepBinding =
        FeedStepBinding(FeedSteps.SHOW_REPETITION_TRAINING_INTRO, object : StepEventCallback {
            override fun onStepStarted(args: Map<String, Any>?) {
                // This call comes before the size check, so it runs on both branches.
                flow.stepper.saveCurrentStep()
                val size = flow.progressDataSource.wordsToRepeat.size
                // With zero words no screen is shown, and the step jumps to CHECK_RATE_APPLICATION
                // instead of calling finishStep.
                if (size > 0) {
                    flow.navigator.showRepeatWait(flow.context, size, object : RepeatWaitView.Listener {
                        override fun onRepeat() {
                            // Only the repeat button finishes this step, which leads to
                            // SPLIT_WORDS_FOR_REPETITION_TRAINING in onStepFinished.
                            flow.stepper.finishStep()
                        }
                    })
                } else {
                    flow.stepper.startStep(FeedSteps.CHECK_RATE_APPLICATION)
                }
            }
            override fun onStepFinished(args: Map<String, Any>?) {
                flow.stepper.startStep(FeedSteps.SPLIT_WORDS_FOR_REPETITION_TRAINING)
            }
        })
}
