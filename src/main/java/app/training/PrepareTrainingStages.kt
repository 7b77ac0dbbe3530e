package app.training

import com.elmetor.domain.model.FeedSteps

/**
 * PREPARE WORDS FOR REPETITION TRAINING
 * Takes the next 20-word batch from trainingCache and sets topicsToReview.
 * This is a pure logic step — no UI.
 */
object PrepareTrainingStages {

    fun createPrepareTrainingStage(flow: FeedFlow): FeedStepBinding =
        FeedStepBinding(FeedSteps.PREPARE_WORDS_FOR_REPETITION_TRAINING, object : StepEventCallback {
            override fun onStepStarted(args: Map<String, Any>?) {
                // Pure logic — finish immediately
                flow.stepper.finishStep()
            }
            override fun onStepFinished(args: Map<String, Any>?) {
                val cache = flow.trainingCache
                // correctCount counts finished batches here, so 45 cards give ranges 0-20, 20-40
                // and 40-45 for counts 0, 1 and 2.
                val startAt = cache.correctCount * 20
                // Only the end is clamped; startAt must stay within topicList.size.
                val endAt = minOf(cache.topicList.size, startAt + 20)
                cache.topicsToReview = cache.topicList.subList(startAt, endAt)

                flow.stepper.startStep(FeedSteps.SHOW_REPETITION_TRAINING)
            }
        })
}
