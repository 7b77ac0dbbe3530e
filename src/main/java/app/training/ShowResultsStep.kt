/*
 * Saves the progress of the last shown batch, records LIGHT_TRAINING_FINISH as the saved step, and
 * shows the light-training outro. The outro's Next button calls the stepper, and finishing goes to
 * LIGHT_TRAINING_FINISH.
 */
package app.training

import com.elmetor.domain.model.FeedSteps

internal fun FeedFlow.createShowResultsStep() =
        FeedStepBinding(FeedSteps.LIGHT_TRAINING_SHOW_RESULTS,
                object : StepEventCallback {
                    override fun onStepStarted(stepArgs: Map<String, Any>?) {
                        // After a session with no mistakes the status step empties topicsToReview,
                        // so nothing is saved here. After mistake rounds, the last batch shown is
                        // saved.
                        for (card in trainingCache.topicsToReview) {
                            progressDataSource.saveProgress(card.progress, card.time)
                        }

                        stepper.saveStep(FeedSteps.LIGHT_TRAINING_FINISH)
                        navigator.showLightTrainingOutro(context, callback)
                    }

                    override fun onStepFinished(stepArgs: Map<String, Any>?) {
                        stepper.startStep(FeedSteps.LIGHT_TRAINING_FINISH)
                    }

                    private val callback = object : LightTrainingOutroView.Callback {
                        override fun onNextClicked() {
                            stepper.startStep()
                        }
                    }
                })
