/*
 * Builds and shows the result screen at the end of a statistic-launched problem-words session. It
 * compares the healed count kept in trainingCache.healedWordsCount with the size of
 * trainingCache.problemWords to get a success percentage. It then picks a bad, good or excellent
 * ProblemResult from that percentage and hands it to the navigator. The callback's Next and Quit
 * buttons route back to statistic initialize or on to statistic finish.
 */
package com.elmetor.presentation.feed.problem_words.statistic.result

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph
import com.elmetor.presentation.feed.problem_words.training.result.ProblemResult
import com.elmetor.presentation.feed.problem_words.training.result.ProblemWordsResult

fun FeedGraph.problemWordsStatisticShowResults(): Step {
    return Step(FeedSteps.PROBLEM_WORDS_STATISTIC_SHOW_RESULTS, object : StepCallback {
        private val callback = object : ProblemWordsResult.Callback {
            override fun onNextClick() {
                stepper.nextStep(FeedSteps.PROBLEM_WORDS_STATISTIC_INITIALIZE)
            }

            override fun onQuitClick() {
                stepper.nextStep(FeedSteps.PROBLEM_WORDS_STATISTIC_FINISH)
            }
        }

        override fun onStartStep(data: Map<String, Any>?) {
            // Distinct words among the current problem-word progresses; the !! throws if any
            // progress has no word.
            val problemWordsInitialCount = progressDataSource.getProblemWords().map { it.word!! }.distinctBy { it.id }.size
            val healedWordsCount = trainingCache.healedWordsCount
            val allWordsCount = trainingCache.problemWords.size
            // Integer percentage, rounded down: 3 healed of 8 gives 300 / 8 = 37; with no words it
            // is taken as 100.
            val success = if (allWordsCount > 0) healedWordsCount * 100 / allWordsCount else 100
            // Bands: 0 to 24 is bad, 25 to 39 is good, and anything from 40 up is excellent, so
            // the 37 above is good and the no-words case is excellent.
            val result = when (success) {
                in 0..24 -> ProblemResult.badResult(healedWordsCount, problemWordsInitialCount)
                in 25..39 -> ProblemResult.goodResult(healedWordsCount, problemWordsInitialCount)
                else -> ProblemResult.excellentResult(healedWordsCount, problemWordsInitialCount)
            }

            navigator.goProblemWordsResults(context, result, callback)
        }

        override fun onFinishStep(data: Map<String, Any>?) {
        }
    })
}
