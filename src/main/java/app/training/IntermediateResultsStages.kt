package app.training

import com.elmetor.domain.model.FeedSteps

/**
 * SHOW REPETITION TRAINING INTERMEDIATE RESULTS
 * Shows how many words are left and asks whether to continue with the next batch.
 */
object IntermediateResultsStages {

    fun createIntermediateResultsStage(flow: FeedFlow): FeedStepBinding =
        FeedStepBinding(FeedSteps.SHOW_REPETITION_TRAINING_INTERMEDIATE_RESULTS, object : StepEventCallback {
            override fun onStepStarted(args: Map<String, Any>?) {
                // correctCount was already incremented for the batch just done: 45 cards after one
                // batch leave 45 - 20 = 25.
                val remaining = flow.trainingCache.topicList.size -
                        (flow.trainingCache.correctCount * 20)
                flow.navigator.showContinue(flow.context, remaining, object : ContinueView.Listener {
                    override fun onNext() {
                        // Finishing here leads back to preparing the next batch via
                        // onStepFinished.
                        flow.stepper.finishStep()
                    }
                })
            }
            override fun onStepFinished(args: Map<String, Any>?) {
                flow.stepper.startStep(FeedSteps.PREPARE_WORDS_FOR_REPETITION_TRAINING)
            }
        })
}
