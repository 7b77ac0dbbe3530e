/*
 * Registers the fast-brain check and intro step bindings with the flow's stepper.
 */
package app.training

fun registerEarlyStepFlows(flow: FeedFlow) {
    val stepper = flow.stepper

    stepper.registerStep(createFastBrainStep(flow))
    stepper.registerStep(createShowFastBrainIntroStep(flow))
}
