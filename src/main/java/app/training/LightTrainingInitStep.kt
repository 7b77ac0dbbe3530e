/*
 * Builds the card deck for a light training from the words chosen for today and starts the first
 * batch. When there are no words, it skips straight to the check of tomorrow's words.
 */
package app.training

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.TrainingType

internal fun FeedFlow.createLightTrainingInitStep() =
        FeedStepBinding(FeedSteps.LIGHT_TRAINING_INITIALIZE,
                object : StepEventCallback {
                    override fun onStepStarted(stepArgs: Map<String, Any>?) {
                        stepper.startStep()
                    }

                    override fun onStepFinished(stepArgs: Map<String, Any>?) {
                        trainingCache.reset()
                        val availableWords = progressDataSource.chosenForToday.shuffle()
                        trainingCache.correctCount = 0
                        // wrongCount holds the number of four-card batches, which the status step
                        // compares with correctCount. For example, 10 words give ceil(10/4) = 3
                        // batches and 0 words give 0.
                        trainingCache.wrongCount = Math.ceil(availableWords.size.toDouble() / 4).toInt()
                        trainingCache.topicList.addAll(availableWords.map { summary -> TrainingCard(TrainingType.CHOOSE_TRANSLATION, summary) })

                        if (trainingCache.topicList.isNotEmpty()) {
                            stepper.startStep(FeedSteps.LIGHT_TRAINING_PREPARE_TRAINING)
                        } else {
                            stepper.startStep(FeedSteps.CHECK_WORDS_CHOSEN_FOR_TOMORROW)
                        }
                    }
                })
