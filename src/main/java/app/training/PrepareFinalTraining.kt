/*
 * Cuts the next chunk of cards from the training cache into topicsToReview, then starts the final
 * training screen.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

fun createPrepareFinalTrainingStep(flow: FeedFlow) = FeedStepBinding(FeedSteps.PREPARE_WORDS_FOR_FINAL_TRAINING, object : StepEventCallback {

    override fun onStepStarted(data: Map<String, Any>?) =
            flow.stepper.nextStep()

    override fun onStepFinished(data: Map<String, Any>?) {
        val topicsToReview = flow.trainingCache

        // next chunk of up to 20 cards
        val fromIndex = topicsToReview.correctCount * 20
        var toIndex = fromIndex + 20
        if (toIndex > topicsToReview.topicList.size) {
            toIndex = topicsToReview.topicList.size
        }
        topicsToReview.topicsToReview = topicsToReview.topicList.subList(fromIndex, toIndex)


        flow.stepper.startStep(FeedSteps.SHOW_FINAL_TRAINING)
    }
})
