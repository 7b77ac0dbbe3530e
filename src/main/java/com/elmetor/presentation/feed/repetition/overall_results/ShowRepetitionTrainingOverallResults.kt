/*
 * Picks one of five result screens from the answers stored in the training cache and routes the
 * user onward from it. On start it counts the stages and the correct answers, then compares the
 * wrong-answer count with integer quarter and half of the total. The three upbeat outcomes open
 * the good-result screen and share a callback that moves on to saving results. The two poor
 * outcomes open the bad-results screen, whose callback either starts another splitting round or
 * saves.
 */
package com.elmetor.presentation.feed.repetition.overall_results

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph

fun FeedGraph.showRepetitionTrainingOverallResults() = Step(
    FeedSteps.SHOW_REPETITION_TRAINING_OVERALL_RESULTS,
    object : StepCallback {

        override fun onStartStep(data: Map<String, Any>?) {
            val stages = trainingCache.trainingStages
            val wordsCount = stages.count()
            val rightWordsCount = stages.count { it.isAnsweredCorrect }
            val wrongWordsCount = wordsCount - rightWordsCount
            // Integer division rounds down: 8 words give half 4 and quarter 2, while 3 words give
            // 1 and 0, so the ranges below can be empty.
            val halfOfWordsCount = wordsCount / 2
            val quarterOfWordsCount = wordsCount / 4


            // Branches are checked in order. For 8 words, 0 wrong is excellent, 1–2 good, 3 not
            // bad, 4 bad, and 5 or more very bad. An empty stage list means 0 wrong, so it counts
            // as excellent.
            when {
                wrongWordsCount == 0 -> showExcellentResult()

                wrongWordsCount in 1..quarterOfWordsCount -> {
                    showGoodResult(rightWordsCount)
                }

                wrongWordsCount in (quarterOfWordsCount + 1) until halfOfWordsCount -> {
                    showNotBadResult(rightWordsCount)
                }

                wrongWordsCount == halfOfWordsCount -> showBadResult(halfOfWordsCount)

                else -> showVeryBadResult()
            }
        }

        private val goodCallback = object : RepetitionTrainingComplete.Callback {

            override fun onNextClick() {
                stepper.nextStep(FeedSteps.SAVE_WORD_REPETITION_TRAINING_RESULTS)
            }
        }

        private fun showGoodResult(rightWordsCount: Int) {
            navigator.goRepetitionTrainingGoodResult(
                context,
                RepetitionResult.goodResult(rightWordsCount),
                goodCallback
            )
        }

        private fun showExcellentResult() {
            navigator.goRepetitionTrainingGoodResult(
                context,
                RepetitionResult.excellentResult(),
                goodCallback
            )
        }

        private fun showNotBadResult(rightWordsCount: Int) {
            navigator.goRepetitionTrainingGoodResult(
                context,
                RepetitionResult.notBadResult(rightWordsCount),
                goodCallback
            )
        }


        private val badCallback = object : RepetitionTrainingBadResults.Callback {

            // Yes goes back to word splitting for another round instead of saving.
            override fun onYesClick() {
                stepper.nextStep(FeedSteps.SPLIT_WORDS_FOR_REPETITION_TRAINING)
            }

            override fun onNoClick() {
                stepper.nextStep(FeedSteps.SAVE_WORD_REPETITION_TRAINING_RESULTS)
            }
        }

        private fun showBadResult(halfOfWordsCount: Int) {
            navigator.goRepetitionTrainingBadResults(
                context,
                RepetitionResult.badResult(halfOfWordsCount),
                badCallback
            )
        }

        private fun showVeryBadResult() {
            navigator.goRepetitionTrainingBadResults(
                context,
                RepetitionResult.veryBadResult(),
                badCallback
            )
        }

        // Left empty because the screen callbacks switch steps directly through nextStep.
        override fun onFinishStep(data: Map<String, Any>?) {}
    }
)
