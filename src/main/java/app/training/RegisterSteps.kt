/*
 * Registers every final-training binding with the stepper, from the word check through the split,
 * prepare, intro, training, results and status update steps.
 */
package app.training

fun registerAllSteps(flow: FeedFlow) {
    val stepper = flow.stepper

    stepper.registerStep(createCheckFinalTrainingStep(flow))
    stepper.registerStep(createSplitFinalTrainingStep(flow))
    stepper.registerStep(createPrepareFinalTrainingStep(flow))
    stepper.registerStep(createShowFinalTrainingIntroStep(flow))
    stepper.registerStep(createFinalTrainingStep(flow))
    stepper.registerStep(createShowIntermediateResult(flow))
    stepper.registerStep(createUpdateFinalStatusStep(flow))
    stepper.registerStep(createShowTrainingOverallResults(flow))
}
