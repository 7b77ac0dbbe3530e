/*
 * Registers the starting, first-day check and today intro bindings with the stepper.
 */
package app.training

fun FeedFlow.registerSteps() {
    val stepper = this.stepper
    stepper.registerStep(createStartingStep())
    stepper.registerStep(createCheckFirstDayStep())
    stepper.registerStep(createTodayIntroStep())
}
