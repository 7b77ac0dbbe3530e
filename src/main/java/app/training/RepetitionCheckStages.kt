package app.training

import com.elmetor.domain.model.FeedSteps

/**
 * CHECK REPETITION TRAINING NEED
 * Checks if there are words to review (wordsToRepeat > 0).
 */
object RepetitionCheckStages {

    fun createCheckRepetitionStage(flow: FeedFlow): FeedStepBinding =
        FeedStepBinding(FeedSteps.CHECK_WORDS_FOR_REPETITION, object : StepEventCallback {
            override fun onStepStarted(args: Map<String, Any>?) {
                // Pure logic — finish immediately
                flow.stepper.finishStep()
            }
            override fun onStepFinished(args: Map<String, Any>?) {
                val wordsToRepeat = flow.progressDataSource.wordsToRepeat.size
                // Even one pending word leads to the intro; an empty list skips the whole
                // training. IntroStages repeats the same size check before showing anything.
                if (wordsToRepeat > 0) {
                    flow.stepper.startStep(FeedSteps.SHOW_REPETITION_TRAINING_INTRO)
                } else {
                    // No words to review → go to rate app check
                    flow.stepper.startStep(FeedSteps.CHECK_RATE_APPLICATION)
                }
            }
        })
}
