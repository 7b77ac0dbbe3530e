/*
 * Registers the light-training steps with the stepper, from deck setup through batches, status
 * updates, mistake rounds and results to the finish step. All of them are built on this FeedFlow,
 * so they share its trainingCache and stepper.
 */
package app.training

internal fun FeedFlow.registerRemainingSteps() {
    stepper.apply {
        registerStep(this@registerRemainingSteps.createLightTrainingInitStep())
        registerStep(this@registerRemainingSteps.createPrepareTrainingStep())
        registerStep(this@registerRemainingSteps.createShowTrainingStep())
        registerStep(this@registerRemainingSteps.createUpdateStatusStep())
        registerStep(this@registerRemainingSteps.createShowMistakesStep())
        registerStep(this@registerRemainingSteps.createShowResultsStep())
        registerStep(this@registerRemainingSteps.createLightTrainingFinishStep())
    }
}
