/*
 * Registers INTENSIVE_CHECK_FIRST_RESULTS. On finish it compares the share of problem words with
 * the stored intensive word list. It routes to the total results when that share is above 30
 * percent, otherwise to the first results.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

fun createIntensiveFirstResultsStep(feedFlow: FeedFlow) = FeedStepBinding(FeedSteps.INTENSIVE_CHECK_FIRST_RESULTS, object : StepEventCallback {
    override fun onStepStarted(params: Map<String, Any>?) {
        feedFlow.stepper.startStep()
    }

    override fun onStepFinished(params: Map<String, Any>?) {
        val allWords = feedFlow.preferences.intensiveWords.size
        val failedWords = feedFlow.trainingCache.problemCount
        // Integer division truncates. Example: 3 failed of 10 gives 30, which is not above 30, so
        // first results are shown; 4 of 10 gives 40.
        val problemWordsPercentage = failedWords * 100 / allWords
        if (problemWordsPercentage > 30) {
            feedFlow.stepper.startStep(FeedSteps.INTENSIVE_SHOW_TOTAL_TRAINING_RESULTS)
        } else {
            feedFlow.stepper.startStep(FeedSteps.INTENSIVE_SHOW_FIRST_RESULTS)
        }
    }
})
