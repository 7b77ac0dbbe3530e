/*
 * Runs after each normal batch. It saves progress for correctly answered cards and advances the
 * batch counter. Then it either prepares the next batch, starts mistake rounds over all wrong
 * cards, or goes to the results when nothing was wrong.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

internal fun FeedFlow.createUpdateStatusStep() =
        FeedStepBinding(FeedSteps.LIGHT_TRAINING_UPDATE_STATUS,
                object : StepEventCallback {
                    override fun onStepStarted(stepArgs: Map<String, Any>?) {
                        stepper.startStep()
                    }

                    override fun onStepFinished(stepArgs: Map<String, Any>?) {
                        saveCorrectAnswers()
                        // correctCount is the batch index. With 3 batches, the first two
                        // increments lead back to preparation and the third reaches wrongCount.
                        trainingCache.correctCount++

                        if (trainingCache.correctCount >= trainingCache.wrongCount) {
                            val wrongAnswers = trainingCache.topicList.filter { it.isWrong }
                            if (wrongAnswers.isEmpty()) {
                                // Emptied so the results step does not save this batch a second
                                // time.
                                trainingCache.topicsToReview = emptyList()
                                stepper.startStep(FeedSteps.LIGHT_TRAINING_SHOW_RESULTS)
                            } else {
                                // wrongAnswers is a separate filtered list, so clearing topicList
                                // keeps it intact. For example, 5 wrong cards give repeatCount
                                // ceil(5/4) = 2 rounds.
                                trainingCache.learnedCount = 0
                                trainingCache.topicList.clear()
                                trainingCache.repeatCount = Math.ceil(wrongAnswers.size.toDouble() / 4).toInt()
                                trainingCache.topicList.addAll(wrongAnswers)
                                stepper.startStep(FeedSteps.LIGHT_TRAINING_SHOW_MISTAKES_TRAINING)
                            }
                        } else {
                            stepper.startStep(FeedSteps.LIGHT_TRAINING_PREPARE_TRAINING)
                        }
                    }

                    private fun saveCorrectAnswers() {
                        trainingCache.topicsToReview.filter { it.isCorrect }.forEach {
                            progressDataSource.saveProgress(it.progress, it.time)
                        }
                    }
                })
