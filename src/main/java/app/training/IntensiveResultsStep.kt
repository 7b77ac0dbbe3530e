/*
 * Scores an intensive training session and shows its result screen. On start it records an
 * exercise update for every wrong card in the first pass and counts distinct problem words across
 * the first pass and the history. It grades that count against the training word total and hands
 * the outcome to the navigator. The Next button calls the stepper, and finishing moves on to
 * INTENSIVE_FINISH.
 */
package app.training

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.TrainingExercise

internal fun FeedFlow.createIntensiveResultsStep() =
        FeedStepBinding(FeedSteps.INTENSIVE_SHOW_TOTAL_TRAINING_RESULTS,
                object : StepEventCallback {
                    override fun onStepStarted(stepArgs: Map<String, Any>?) {
                        val wordsCount = preferences.getTrainingWords().size

                        // Every wrong card in the first pass is recorded against
                        // INTENSIVE_CHOOSE_TRANSLATION before any counting is done.
                        trainingCache.topicsToReview
                                .filter { card -> card.isWrong }
                                .forEach { card ->
                                    progressDataSource.updateExercise(card.progress,
                                            TrainingExercise.INTENSIVE_CHOOSE_TRANSLATION)
                                }
                        // A wrong card whose progressSummary is null throws here because of the !!
                        // assertion.
                        val firstStepWrongWordsIds = trainingCache.topicsToReview
                                .filter { card -> card.isWrong }
                                .map { card -> card.progressSummary!! }
                                .distinctBy { progressSummary -> progressSummary.id }
                                .map { progressSummary -> progressSummary.id }
                        val secondStepWrongWordsIds = trainingCache.historyList
                                .filter { card -> card.isWrong }
                                .map { card -> card.progressSummary!! }
                                .distinctBy { progressSummary -> progressSummary.id }
                                .map { progressSummary -> progressSummary.id }
                        // Merging both id lists into a set counts a word once even if it was wrong
                        // in both passes, so ids [1,2] and [2,5] give 3.
                        val uniqueProblemWordsCount =
                                (firstStepWrongWordsIds + secondStepWrongWordsIds)
                                        .toSet()
                                        .size
                        val correctWordsCount = wordsCount - uniqueProblemWordsCount
                        // Thresholds use integer thirds. With 9 words, 0 to 3 problems is
                        // excellent, 4 to 6 is good, 7 is investigateMore, and 8 or 9 is veryBad.
                        // With 0 words and 0 problems the range 0..0 matches, giving excellent.
                        val result = when {
                            uniqueProblemWordsCount in (0..(wordsCount / 3)) -> TrainingOutcome.excellent(correctWordsCount)
                            uniqueProblemWordsCount in ((wordsCount / 3) + 1..2 * (wordsCount / 3)) -> TrainingOutcome.good(
                                    correctWordsCount)
                            uniqueProblemWordsCount in (2 * (wordsCount / 3) + 1 until wordsCount - 1) -> TrainingOutcome.investigateMore(
                                    correctWordsCount)
                            else -> TrainingOutcome.veryBad()
                        }

                        navigator.showTotalResults(context, result, uniqueProblemWordsCount,
                            object : ResultView.ResultCallback {
                                override fun onNextClick() {
                                    stepper.startStep()
                                }
                            })
                    }

                    override fun onStepFinished(stepArgs: Map<String, Any>?) {
                        stepper.startStep(FeedSteps.INTENSIVE_FINISH)
                    }
                })
