/*
 * Resets the training cache, fills its card list with the final-training words as FAST cards, and
 * records how many 20-card chunks they make before the prepare step runs.
 */
package app.training

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.TrainingType

fun createSplitFinalTrainingStep(flow: FeedFlow) = FeedStepBinding(FeedSteps.SPLIT_WORDS_FOR_FINAL_TRAINING, object : StepEventCallback {

    override fun onStepStarted(data: Map<String, Any>?) =
            flow.stepper.nextStep()

    override fun onStepFinished(data: Map<String, Any>?) {

        val failures = flow.progressDataSource.getWordsForFinalTraining().toArrayList()
        val topicsToReview = flow.trainingCache

        topicsToReview.reset()
        // number of chunks of 20 cards
        topicsToReview.wrongCount = Math.ceil(failures.size / 20.0).toInt()

        topicsToReview.topicList.addAll(failures.map { TrainingCard(TrainingType.FAST, it) })

        flow.stepper.startStep(FeedSteps.PREPARE_WORDS_FOR_FINAL_TRAINING)
    }
})
