/*
 * Registers the check-words step and the light-training intro step with the feed's stepper.
 */
package app.training

internal fun FeedFlow.registerCheckSteps() {
    stepper.apply {
        registerStep(this@registerCheckSteps.createCheckWordsStep())
        registerStep(this@registerCheckSteps.createLightTrainingIntroStep())
    }
}
