/*
 * Defines the feed step that grades an intensive training session. On start it records errors for
 * wrong answers, counts distinct problem words over the single-stage and problem-stage progress,
 * grades that count against thirds of the intensive word list, and has the navigator show
 * IntensiveTrainingResults. The view's next button finishes the step, and finishing moves the
 * stepper to INTENSIVE_FINISH.
 */
package com.elmetor.presentation.feed.intensive_training.training.show_total_result

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.domain.model.TrainingExercise
import com.elmetor.presentation.feed.FeedGraph

fun FeedGraph.intensiveShowTotalTrainingResults() =
    Step(FeedSteps.INTENSIVE_SHOW_TOTAL_TRAINING_RESULTS, object : StepCallback {

        private val callback = object : IntensiveTrainingResults.Callback {
            override fun onNextClick() {
                stepper.finishCurrentStep()
            }
        }

        override fun onStartStep(data: Map<String, Any>?) {
            val intensiveWordsCount = preferences.intensiveTrainingWordIds.size

            // Runs once per wrong entry, before any de-duplication, so a word answered wrong twice
            // gets two error updates.
            trainingCache.singleTrainingStage
                .forEach {
                    if (it.isAnsweredWrong()) {
                        progressDataSource.updateErrorForExercise(
                            it.progress, TrainingExercise.INTENSIVE_CHOOSE_TRANSLATION
                        )
                    }
                }

            val wrongAnswers = trainingCache.singleTrainingStage
                .filter { it.isAnsweredWrong() }
                .map { it.word!! }
                .distinctBy { it.id }
                .map { it.id }

            val problemWords = trainingCache.problemTrainingProgress
                .filter { it.isAnsweredWrong() }
                .map { it.word!! }
                .distinctBy { it.id }
                .map { it.id }

            // Union of ids from both stages: a word wrong in both counts once.
            val problemWordsCount = HashSet<Long?>().apply {
                addAll(wrongAnswers)
                addAll(problemWords)
            }.size

            val okWordsCount = intensiveWordsCount - problemWordsCount

            // Integer division sets the bands; with 10 words the third is 3 and two thirds 6, so
            // 0-3 problems is excellent, 4-6 good, 7-8 bad (bad needs fewer than 9) and 9 or more
            // very bad.
            val thirdOfWordsCount = intensiveWordsCount / 3
            val twoThirdOfWordsCount = thirdOfWordsCount * 2
            val result = when {
                0 <= problemWordsCount && problemWordsCount <= thirdOfWordsCount -> {
                    IntensiveResult.excellentResult(okWordsCount)
                }
                thirdOfWordsCount + 1 <= problemWordsCount && problemWordsCount <= twoThirdOfWordsCount -> {
                    IntensiveResult.goodResult(okWordsCount)
                }
                twoThirdOfWordsCount + 1 <= problemWordsCount && problemWordsCount < intensiveWordsCount - 1 -> {
                    IntensiveResult.badResult(okWordsCount)
                }
                else -> {
                    IntensiveResult.veryBadResult()
                }
            }

            navigator.goIntensiveTotalResults(
                context, result, problemWordsCount, callback
            )
        }

        override fun onFinishStep(data: Map<String, Any>?) {
            stepper.nextStep(FeedSteps.INTENSIVE_FINISH)
        }

    })
