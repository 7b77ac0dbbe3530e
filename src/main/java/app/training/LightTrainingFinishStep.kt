/*
 * Ends light training by sending analytics statistics, then moves to the check of tomorrow's words
 * with a words_count_factor of 2 in the step arguments.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

internal fun FeedFlow.createLightTrainingFinishStep() =
        FeedStepBinding(FeedSteps.LIGHT_TRAINING_FINISH,
                object : StepEventCallback {
                    override fun onStepStarted(stepArgs: Map<String, Any>?) {
                        stepper.startStep()
                    }

                    override fun onStepFinished(stepArgs: Map<String, Any>?) {
                        analytics.sendStatistics()
                        stepper.startStep(FeedSteps.CHECK_WORDS_CHOSEN_FOR_TOMORROW,
                                mapOf("words_count_factor" to 2))
                    }
                })
