/*
 * Registers the first part and second part step sets on the stepper, in that order.
 */
package app.training

fun FeedFlow.registerSecondarySteps() {
  with(stepper) {
    registerStep(firstPartSteps())
    registerStep(secondPartSteps())
  }
}
