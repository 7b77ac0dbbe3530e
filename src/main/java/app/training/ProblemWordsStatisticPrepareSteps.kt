/*
 * Builds a pass-through step. Starting it advances the stepper immediately, and finishing it
 * always goes to preparing the statistic training.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

object ProblemWordsStatisticPrepareSteps {

    fun createStatisticPrepareStep(flow: FeedFlow): FeedStepBinding {
        return FeedStepBinding(FeedSteps.PROBLEM_WORDS_STATISTIC_PREPARE_DATA, object : StepEventCallback {
            override fun onStepStarted(params: Map<String, Any>?) {
                flow.stepper.startStep()
            }

            override fun onStepFinished(params: Map<String, Any>?) {
                flow.stepper.startStep(FeedSteps.PROBLEM_WORDS_STATISTIC_PREPARE_TRAINING)
            }
        })
    }
}
