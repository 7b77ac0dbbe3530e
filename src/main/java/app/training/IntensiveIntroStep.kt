/*
 * Registers SHOW_INTENSIVE_TRAINING_INTRO. It shows ReadyWordsView with the number of stored
 * intensive words and moves to INTENSIVE_INITIALIZE once the step finishes.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

fun createIntensiveIntroStep(feedFlow: FeedFlow) = FeedStepBinding(FeedSteps.SHOW_INTENSIVE_TRAINING_INTRO, object : StepEventCallback {

    private val readyCallback = object : ReadyWordsView.Callback {
        override fun onBeginRequested() {
            feedFlow.stepper.startStep()
        }
    }

    override fun onStepStarted(params: Map<String, Any>?) {
        // On the path from PrepareIntensiveStep this list was just written and found non-empty, so
        // the count is at least 1.
        val readyWords = feedFlow.preferences.intensiveWords.size
        feedFlow.navigator.showReadyWords(feedFlow.context, readyWords, readyCallback)
    }

    override fun onStepFinished(params: Map<String, Any>?) {
        feedFlow.stepper.startStep(FeedSteps.INTENSIVE_INITIALIZE)
    }
})
