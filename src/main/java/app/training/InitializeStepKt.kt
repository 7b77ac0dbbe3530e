/*
 * Starts an intensive session. It loads the words allowed by the preference limit and resets the
 * session. It sets the batch total, queues one translation-choice card per word, logs the session
 * start and moves on to preparation.
 */
package app.training

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.TrainingType

fun initializeStep(feedFlow: FeedFlow): FeedStepBinding {
    return FeedStepBinding(
        type = FeedSteps.INTENSIVE_INITIALIZE,
        callback = object : StepEventCallback {

            override fun onStepStarted(params: Map<String, Any>?) {
                feedFlow.stepper.setCurrentStep()
            }

            override fun onStepFinished(params: Map<String, Any>?) {
                val words = feedFlow.progressDataSource.loadWords(feedFlow.preferences.wordsLimit)
                feedFlow.trainingCache.resetSession()
                // Number of 4-word batches, rounded up; the division uses 4.0 to avoid integer
                // truncation, so 10 words gives 3 batches and 8 gives 2.
                feedFlow.trainingCache.wrongCount = Math.ceil(words.size / 4.0).toInt()
                // Cards are added after resetSession so the new words are not cleared by the
                // reset.
                feedFlow.trainingCache.topicList.addAll(words.map {
                    TrainingCard(type = TrainingType.CHOOSE_TRANSLATION, progress = it)
                })
                if (feedFlow.trainingCache.isFinished) {
                    feedFlow.analytics.logLastSessionStarted()
                } else {
                    feedFlow.analytics.logSessionStarted()
                }
                feedFlow.stepper.startStep(FeedSteps.INTENSIVE_PREPARE_TRAINING)
            }

        }
    )
}
