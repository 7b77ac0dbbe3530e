/*
 * Builds the step that shows the problem-words intro with the current problem-word count and
 * routes the user's choice. Train jumps to problem-word initialization. How it works opens an
 * explanation without changing the step. Later either leaves a paused training or continues to the
 * fast-brain check. Finishing does nothing, because each button starts the next step itself.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

object ProblemWordsIntroSteps {

    fun createProblemWordsIntroStep(flow: FeedFlow): FeedStepBinding {
        return FeedStepBinding(FeedSteps.SHOW_PROBLEMS_WORDS_INTRO, object : StepEventCallback {
            val callback = object : ProblemWordsIntroView.Callback {

                override fun onTrainPressed() {
                    flow.stepper.startStep(FeedSteps.PROBLEM_WORDS_INITIALIZE)
                }

                override fun onLaterPressed() {
                    // In a paused training the cache is reset before leaving, rather than moving
                    // to another step.
                    if (flow.trainingCache.isPaused) {
                        flow.trainingCache.reset()
                        flow.navigator.leaveTraining(flow.context)
                    } else {
                        flow.stepper.startStep(FeedSteps.CHECK_WORDS_FOR_FAST_BRAIN)
                    }
                }

                override fun onHowItWorksPressed() {
                    flow.navigator.openHowItWorks(flow.context)
                }
            }

            override fun onStepStarted(params: Map<String, Any>?) {
                val problemWordsCount = flow.progressDataSource.getProblemWords().size
                flow.navigator.showInContainer(flow.context, problemWordsCount, callback)
            }

            override fun onStepFinished(params: Map<String, Any>?) {
            }
        })
    }
}
