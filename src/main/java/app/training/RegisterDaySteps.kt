/*
 * Registers the two day-end step bindings with the flow's stepper.
 */
package app.training

fun registerDaySteps(feedFlow: FeedFlow) {
    feedFlow.stepper.apply {
        registerStep(createCheckDayFinishStep(feedFlow))
        registerStep(createDayIsOverStep(feedFlow))
    }
}
