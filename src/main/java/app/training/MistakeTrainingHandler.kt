/*
 * Drives the mistake-training step. On start it refreshes topicsToReview from the cache's current
 * stages, then skips ahead when the list is empty or opens the screen for the first topic's
 * training type. The shared listener sends completion to fast-brain or back to preparation,
 * depending on isFinished. Each skip saves every queued topic's progress and counts toward
 * repeatCount.
 */
package app.training

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.TrainingType

class MistakeTrainingHandler(private val feedFlow: FeedFlow) : StepEventCallback{

    /**
     * Writes progress and time for each topic currently queued; it is called only from onSkip.
     */
    private fun persistTrainingPairs() {
        feedFlow.trainingCache.topicsToReview.forEach {
            feedFlow.progressDataSource.saveProgress(it.progress, it.time)
        }
    }

    override fun onStepStarted(params: Map<String, Any>?) {
        feedFlow.trainingCache.topicsToReview = feedFlow.trainingCache.currentStages()

        if (feedFlow.trainingCache.topicsToReview.isEmpty()) {
            feedFlow.stepper.startStep()
        } else {
            // Only the first topic's type picks the screen, and both choice types open the same
            // choice screen. The listener property is set during construction, so it exists before
            // any step callback runs.
            when (feedFlow.trainingCache.topicsToReview[0].type) {
                TrainingType.CHOOSE_TRANSLATION -> feedFlow.navigator.showChoice(feedFlow.context, listener, false)
                TrainingType.CHOOSE_WORD -> feedFlow.navigator.showChoice(feedFlow.context, listener, false)
                TrainingType.WRITE_TRANSLATION -> feedFlow.navigator.showWriteTranslation(feedFlow.context, listener)
                TrainingType.WRITE_LISTENED_WORD -> feedFlow.navigator.showWriteListenedWord(feedFlow.context, listener)
            }
        }
    }

    override fun onStepFinished(params: Map<String, Any>?) {
        feedFlow.stepper.startStep(FeedSteps.INTENSIVE_CHECK_TRAINING_STATE)
    }

    private val listener = object : TrainingCallbacks {

        override fun onComplete() {
            if (feedFlow.trainingCache.isFinished) {
                feedFlow.stepper.startStep(FeedSteps.CHECK_WORDS_FOR_FAST_BRAIN)
            } else {
                feedFlow.stepper.startStep(FeedSteps.PREPARE_INTENSIVE_TRAINING)
            }
        }

        override fun onSkip() {
            persistTrainingPairs()
            with(feedFlow.trainingCache) {
                // Example: with repeatCount 3, skips 1 and 2 reopen
                // INTENSIVE_SHOW_MISTAKE_TRAINING and the third calls the no-argument startStep.
                // learnedCount is not reset in this class.
                learnedCount++
                if (learnedCount >= repeatCount) {
                    feedFlow.stepper.startStep()
                } else {
                    feedFlow.stepper.startStep(FeedSteps.INTENSIVE_SHOW_MISTAKE_TRAINING)
                }
            }
        }
    }
}
