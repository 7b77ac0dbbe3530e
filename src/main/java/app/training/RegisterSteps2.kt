package app.training

/**
 * Registers the seven light-training steps, from initialisation to finish. They start each other
 * by FeedSteps id.
 */
internal fun FeedFlow.registerSteps() {
    stepper.apply {
        registerStep(this@registerSteps.createLightTrainingInitStep())
        registerStep(this@registerSteps.createPrepareTrainingStep())
        registerStep(this@registerSteps.createShowTrainingStep())
        registerStep(this@registerSteps.createUpdateStatusStep())
        registerStep(this@registerSteps.createShowMistakesStep())
        registerStep(this@registerSteps.createShowResultsStep())
        registerStep(this@registerSteps.createLightTrainingFinishStep())
    }
}
