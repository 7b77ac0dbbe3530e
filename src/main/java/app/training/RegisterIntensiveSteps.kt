/*
 * Registers twelve intensive-training step bindings with the flow's stepper. They cover
 * preparation, the intro, training, mistake review, the result checks and the finish step.
 */
package app.training

fun registerIntensiveSteps(feedFlow: FeedFlow) {
    feedFlow.stepper.apply {
        registerStep(createPrepareIntensiveStep(feedFlow))
        registerStep(createIntensiveIntroStep(feedFlow))
        registerStep(initializeStep(feedFlow))
        registerStep(prepareTrainingStep(feedFlow))
        registerStep(showTrainingStep(feedFlow))
        registerStep(createMistakeTrainingStep(feedFlow))
        registerStep(checkTrainingStateStep(feedFlow))
        registerStep(createIntensiveFirstResultsStep(feedFlow))
        registerStep(showFirstResultsStep(feedFlow))
        registerStep(checkingWordsStep(feedFlow))
        registerStep(createIntensiveResultsStep(feedFlow))
        registerStep(finishStep(feedFlow))
    }
}
