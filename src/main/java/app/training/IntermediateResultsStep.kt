/*
 * Handles the intermediate-results step of the final training. When the step starts, it counts the
 * correct cards in the current batch and opens the results screen. Yes moves the stepper on to
 * preparing words for final training, and No jumps to the day-is-over step.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

fun FeedFlow.intermediateResultsStep(): FeedStepBinding {

    return FeedStepBinding(FeedSteps.SHOW_FINAL_TRAINING_INTERMEDIATE_RESULTS, object : FeedStepHandler {

        private val listener = object : IntermediateResultsView.IntermediateResultsListener {
            override fun onYesClicked() {
                stepper.startStep(FeedSteps.PREPARE_WORDS_FOR_FINAL_TRAINING)
            }

            override fun onNoClicked() {
                stepper.startStep(FeedSteps.SHOW_DAY_IS_OVER)
            }
        }

        override fun onStepStarted(params: Map<String, Any>?) {
            // The denominator is currentTotal multiplied by 20, while the numerator counts correct
            // cards in currentCards, so the two values come from different cache fields.
            val total = trainingCache.currentTotal * 20
            val correctTotal = trainingCache.currentCards.filter { it.correct }.size
            navigator.showIntermediateResults(context, correctTotal, total, listener)
        }

        override fun onStepFinished(params: Map<String, Any>?) {}

    })


}
