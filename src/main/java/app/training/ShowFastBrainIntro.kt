/*
 * Shows the fast-brain intro for a sample of qualifying words, stores their ids, and on finish
 * marks the training cache finished and starts intensive initialization.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

fun createShowFastBrainIntroStep(flow: FeedFlow) = FeedStepBinding(FeedSteps.SHOW_FAST_BRAIN_INTRO, object : StepEventCallback {

    private val introCallback = object : FastBrainIntroView.IntroCallback {

        override fun onLetsBegin() {
            flow.stepper.nextStep()
        }
    }

    override fun onStepStarted(data: Map<String, Any>?) {

        var progress = flow.progressDataSource.getWordsForFastBrain()

        // the first 8 words, or only the first 4 when fewer than 8 are available
        progress = progress.take(8)
        // With 6 words, take(8) keeps 6 and this trims to 4; with 3, all 3 stay.
        if (progress.size < 8) {
            progress = progress.take(4)
        }

        // Only words with a progress summary are saved, but the intro count includes every
        // selected word.
        flow.preferences.setFastBrainWordIds(progress.filter { it.progressSummary != null }.map { it.id })

        flow.navigator.openFastBrainIntro(flow.context, progress.size, introCallback)
    }

    override fun onStepFinished(data: Map<String, Any>?) {
        flow.trainingCache.setFinished(true)
        flow.stepper.startStep(FeedSteps.INTENSIVE_INITIALIZE)

    }
})
