/*
 * Shows the training screen and, when finished, hands over to LIGHT_TRAINING_UPDATE_STATUS.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

internal fun FeedFlow.createShowTrainingStep() =
        FeedStepBinding(FeedSteps.LIGHT_TRAINING_SHOW_TRAINING,
                object : StepEventCallback {
                    override fun onStepStarted(stepArgs: Map<String, Any>?) {
                        navigator.showTraining(context, callbacks)
                    }

                    override fun onStepFinished(stepArgs: Map<String, Any>?) {
                        stepper.startStep(FeedSteps.LIGHT_TRAINING_UPDATE_STATUS)
                    }

                    // Completing restarts whatever step stepper.loadStep returns, and skipping
                    // calls startStep with no target; the mistakes step uses the same pair.
                    private val callbacks = object : TrainingCallbacks {
                        override fun onComplete() {
                            stepper.startStep(stepper.loadStep())
                        }

                        override fun onSkip() {
                            stepper.startStep()
                        }
                    }
                })
