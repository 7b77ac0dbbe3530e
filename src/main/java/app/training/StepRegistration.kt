/*
 * Registers the seven rate-and-feedback steps with the shared stepper, so that later startStep
 * calls can reach them.
 */
package app.training

/**
 * with makes each registerStep call below resolve on the stepper.
 */
fun registerSteps(dataProvider: FeedFlow) = with(dataProvider.stepper) {
    registerStep(checkRateStep(dataProvider))
    registerStep(doYouLikeStep(dataProvider))
    registerStep(WhatsWrongStages.createWhatsWrongStage(dataProvider))
    registerStep(FeedbackStages.createWriteFeedbackStage(dataProvider))
    registerStep(RateUsStages.createRateAppStage(dataProvider))
    registerStep(RateUsStages.createStoreOpenStage(dataProvider))
    registerStep(turnOffRateStep(dataProvider))
}
