/*
 * Builds the final step of the problem-words statistic round. Starting it advances immediately.
 * Finishing it clears the training cache, switches the main screen to the statistics tab and
 * restores the stored step as the current one.
 */
package app.training

import com.elmetor.domain.model.FeedSteps
import com.elmetor.presentation.main.MainActivity

object ProblemWordsStatisticFinishSteps {

    fun createStatisticFinishStep(flow: FeedFlow): FeedStepBinding {
        return FeedStepBinding(FeedSteps.PROBLEM_WORDS_STATISTIC_FINISH, object : StepEventCallback {
            override fun onStepStarted(params: Map<String, Any>?) {
                flow.stepper.startStep()
            }

            override fun onStepFinished(params: Map<String, Any>?) {
                flow.trainingCache.reset()
                if (flow.progressDataSource.getProblemWords().size == 0) {
                }
                val activity = flow.context
                (activity as MainActivity).selectStatisticsTab()
                flow.stepper.currentStep = flow.stepper.loadStep()
            }
        })
    }
}
