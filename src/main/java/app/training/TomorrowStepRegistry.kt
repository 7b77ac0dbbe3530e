/*
 * Registers the four tomorrow steps on the stepper, from checking the chosen count to processing
 * the chosen words.
 */
package app.training

fun FeedFlow.registerTomorrowSteps() {
  with(stepper) {
    registerStep(createCheckTomorrowWordsStep())
    registerStep(createChooseTomorrowIntroStep())
    registerStep(createChooseTomorrowWordsStep())
    registerStep(createProcessTomorrowWordsStep())
  }
}
