/*
 * Selects the next batch of up to four cards from the light-training deck, shuffles it into
 * topicsToReview, and shows it.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

internal fun FeedFlow.createPrepareTrainingStep() =
        FeedStepBinding(FeedSteps.LIGHT_TRAINING_PREPARE_TRAINING,
                object : StepEventCallback {
                    override fun onStepStarted(stepArgs: Map<String, Any>?) {
                        stepper.startStep()
                    }

                    override fun onStepFinished(stepArgs: Map<String, Any>?) {
                        with(trainingCache) {
                            // correctCount serves as the batch index. With 10 cards, batch 2 spans
                            // 8 to 10, and the clamp lets the last batch hold fewer than four.
                            val start = correctCount * 4
                            val end = if (start + 4 > topicList.size) topicList.size else start + 4

                            // subList is a view, so shuffling it reorders that range inside
                            // topicList itself.
                            val list = topicList.subList(start, end)
                            list.shuffle()
                            topicsToReview = list
                        }

                        stepper.startStep(FeedSteps.LIGHT_TRAINING_SHOW_TRAINING)
                    }
                })
