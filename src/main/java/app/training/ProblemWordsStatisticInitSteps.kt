/*
 * Builds the step that sets up a problem-words statistic round. On finish it logs the start and
 * resets the session. It then fills the cache with one card per training type for each distinct
 * problem word, and moves to training preparation.
 */
package app.training

import com.elmetor.domain.model.FeedSteps
import kotlin.math.ceil

object ProblemWordsStatisticInitSteps {

    fun createStatisticInitStep(flow: FeedFlow): FeedStepBinding {
        return FeedStepBinding(FeedSteps.PROBLEM_WORDS_STATISTIC_INITIALIZE, object : StepEventCallback {
            override fun onStepStarted(params: Map<String, Any>?) {
                flow.stepper.startStep()
            }

            override fun onStepFinished(params: Map<String, Any>?) {
                flow.analytics.logStatisticsStart()
                flow.trainingCache.resetSession()
                val problemWordsProgressKeys = flow.progressDataSource.getProblemWords()
                        .distinctBy { it.word!!.id }

                val pendingTopics = LinkedHashMap<ProgressEntry, List<TrainingCard>>()
                problemWordsProgressKeys.forEach { progress ->
                    val topicTypes = flow.progressDataSource.getTrainingTypes(progress)
                    pendingTopics.put(progress, topicTypes.map { TrainingCard(it, progress) })
                }
                // A quarter of the distinct words, rounded up: 10 words give ceil(2.5) = 3, and 0
                // words give 0. The save step compares correctCount against this value.
                flow.trainingCache.wrongCount = ceil(problemWordsProgressKeys.count().toDouble() / 4).toInt()
                flow.trainingCache.wordsByTopic = pendingTopics
                flow.trainingCache.problemCount = problemWordsProgressKeys.count()
                flow.stepper.startStep(FeedSteps.PROBLEM_WORDS_STATISTIC_PREPARE_TRAINING)
            }
        })
    }
}
