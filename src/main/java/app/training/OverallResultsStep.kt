/*
 * Handles the overall-results step that ends a final-training round. It reads the total and
 * correct card counts from the whole cache, clears the cache, and shows the results. Yes starts
 * another split of words for training, and No goes to the day-is-over step.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

fun FeedFlow.overallResultsStep(): FeedStepBinding {

    return FeedStepBinding(FeedSteps.SHOW_FINAL_TRAINING_OVERALL_RESULTS, object : FeedStepHandler {

        private val listener = object : OverallResultsView.OverallResultsListener {
            override fun onYesClicked() {
                stepper.startStep(FeedSteps.SPLIT_WORDS_FOR_FINAL_TRAINING)
            }

            override fun onNoClicked() {
                stepper.startStep(FeedSteps.SHOW_DAY_IS_OVER)
            }
        }

        override fun onStepStarted(params: Map<String, Any>?) {
            val total = trainingCache.cards.size
            val correctTotal = trainingCache.cards.filter { it.correct }.size
            // The counts must be taken before this reset, because reading the cache afterwards
            // would give the cleared values.
            trainingCache.reset()
            navigator.showOverallResults(context, correctTotal, total, listener)
        }

        override fun onStepFinished(params: Map<String, Any>?) {}

    })


}
