/*
 * Registers the nine repetition-training step bindings with the flow's stepper. Each is built
 * against this same FeedFlow, so all share its stepper, caches and navigator. Transitions come
 * from the startStep calls inside each binding.
 */
package app.training

fun FeedFlow.registerRepetitionFlowSteps() {
    stepper.registerStep(RepetitionCheckStages.createCheckRepetitionStage(this))
    stepper.registerStep(SplitWordsStages.createSplitWordsStage(this))
    stepper.registerStep(PrepareTrainingStages.createPrepareTrainingStage(this))
    stepper.registerStep(IntroStages.createIntroStage(this))
    stepper.registerStep(ShowTrainingStages.createShowTrainingStage(this))
    stepper.registerStep(IntermediateResultsStages.createIntermediateResultsStage(this))
    stepper.registerStep(UpdateStatusStages.createUpdateStatusStage(this))
    stepper.registerStep(ResultsStages.createResultsStep(this))
    stepper.registerStep(SaveResultsStages.createSaveResultsStage(this))
}
