package app.training

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.TrainingType
import kotlin.math.ceil

/**
 * SPLIT WORDS FOR REPETITION TRAINING
 * Packages wordsToRepeat (from ProgressDataSource) into TrainingCards in trainingCache.
 * Pure logic — no UI.
 */
object SplitWordsStages {

    fun createSplitWordsStage(flow: FeedFlow): FeedStepBinding =
        FeedStepBinding(FeedSteps.SPLIT_WORDS_FOR_REPETITION_TRAINING, object : StepEventCallback {
            override fun onStepStarted(args: Map<String, Any>?) {
                // Pure logic — finish immediately
                flow.stepper.finishStep()
            }
            override fun onStepFinished(args: Map<String, Any>?) {
                val wordsToRepeat = ListUtils.toArrayList(flow.progressDataSource.wordsToRepeat)
                // Number of 20-card batches, rounded up: 45 words give 3, 40 give 2, 0 give 0.
                val repetitions = ceil(wordsToRepeat.size.toDouble() / 20).toInt()
                
                val topicList = wordsToRepeat.map {
                    // Repetition cards use the FAST training type
                    TrainingCard(TrainingType.FAST, it)
                }
                
                flow.trainingCache.apply {
                    correctCount = 0
                    // wrongCount holds the batch total and correctCount the batches done;
                    // UpdateStatusStages compares them to detect the last batch.
                    wrongCount = repetitions
                    // Cleared before adding, so re-entering this step replaces the cards rather
                    // than appending to them.
                    this.topicList.clear()
                    this.topicList.addAll(topicList)
                }

                // Next step: PREPARE_WORDS
                flow.stepper.startStep(FeedSteps.PREPARE_WORDS_FOR_REPETITION_TRAINING)
            }
        })
}
