/*
 * Registers five extra step bindings with the stepper: the today-words intro, choosing and
 * processing steps, and the light-training intro and outro.
 */
package app.training

fun FeedFlow.registerAdditionalSteps() = stepper.run {
    registerStep(createChooseWordsTodayIntroStep())
    registerStep(chooseWordsForTodayStep())
    registerStep(processWordsChosenTodayStep())

    registerStep(createLightTrainingIntroStep())
    registerStep(createLightTrainingOutroStep())
}
