/*
 * Replays the wrongly answered cards in batches of four until repeatCount batches have been shown,
 * then moves to the results step. The status step sets learnedCount and repeatCount before the
 * first round.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

internal fun FeedFlow.createShowMistakesStep() =
        FeedStepBinding(FeedSteps.LIGHT_TRAINING_SHOW_MISTAKES_TRAINING,
                object : StepEventCallback {
                    override fun onStepStarted(stepArgs: Map<String, Any>?) {
                        with(trainingCache) {
                            // learnedCount is the batch index over the wrong cards. With 6 wrong
                            // cards, repeatCount is 2, giving cards 0 to 3 and then 4 to 5. Unlike
                            // normal batches, these are not shuffled.
                            val start = learnedCount * 4
                            val end = if (start + 4 > topicList.size) topicList.size else start + 4
                            topicsToReview = topicList.subList(start, end)
                        }

                        navigator.showTraining(context, callbacks, false)
                    }

                    override fun onStepFinished(stepArgs: Map<String, Any>?) {
                        with(trainingCache) {
                            learnedCount++
                        }
                        if (trainingCache.learnedCount >= trainingCache.repeatCount) {
                            stepper.startStep(FeedSteps.LIGHT_TRAINING_SHOW_RESULTS)
                        } else {
                            stepper.startStep(FeedSteps.LIGHT_TRAINING_SHOW_MISTAKES_TRAINING)
                        }
                    }

                    // onComplete restarts whichever step stepper.loadStep returns, while onSkip
                    // calls startStep with no target.
                    private val callbacks = object : TrainingCallbacks {
                        override fun onComplete() {
                            stepper.startStep(stepper.loadStep())
                        }

                        override fun onSkip() {
                            stepper.startStep()
                        }
                    }
                })
