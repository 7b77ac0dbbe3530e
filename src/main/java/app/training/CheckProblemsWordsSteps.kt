/*
 * Builds the feed step that decides whether problem-word practice is offered. Starting it advances
 * the stepper at once. Finishing it saves the current step unless training is paused, then
 * branches on the visit count and the number of problem words.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

object CheckProblemsWordsSteps {

    fun createCheckProblemsWordsStep(flow: FeedFlow): FeedStepBinding {
        return FeedStepBinding(FeedSteps.CHECK_PROBLEMS_WORDS, object : StepEventCallback {
            override fun onStepStarted(params: Map<String, Any>?) {
                flow.stepper.startStep()
            }

            override fun onStepFinished(params: Map<String, Any>?) {
                if (!flow.trainingCache.isPaused) {
                    flow.stepper.saveCurrentStep()
                }
                val problemWordsCount = flow.progressDataSource.getProblemWords().size
                val minWords = flow.preferences.problemWordsThreshold
                // The intro is skipped on the first visit or below the threshold. The threshold is
                // inclusive: 5 words with a threshold of 5 shows the intro, but 4 words go to the
                // fast-brain check.
                if (flow.visitsDataSource.visitsCount != 1 && problemWordsCount >= minWords) {
                    flow.stepper.startStep(FeedSteps.SHOW_PROBLEMS_WORDS_INTRO)
                } else {
                    flow.stepper.startStep(FeedSteps.CHECK_WORDS_FOR_FAST_BRAIN)
                }
            }
        })
    }
}
