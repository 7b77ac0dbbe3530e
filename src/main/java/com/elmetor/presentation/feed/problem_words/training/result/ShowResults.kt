/*
 * Grades a finished problem-words round by the share of previously problematic words that were
 * healed, then opens the result screen. On that screen, next restarts at initialization and quit
 * goes to the finish step.
 */
package com.elmetor.presentation.feed.problem_words.training.result

import com.elmetor.domain.model.FeedSteps
import com.elmetor.domain.model.Step
import com.elmetor.domain.model.StepCallback
import com.elmetor.presentation.feed.FeedGraph

fun FeedGraph.problemWordsShowResults(): Step {
    val parentDependencies = this
    return Step(FeedSteps.PROBLEM_WORDS_SHOW_RESULTS, object : StepCallback {
        private val callback = object : ProblemWordsResult.Callback {
            override fun onNextClick() = parentDependencies.run { stepper.nextStep(FeedSteps.PROBLEM_WORDS_INITIALIZE) }
            override fun onQuitClick() = parentDependencies.run { stepper.nextStep(FeedSteps.PROBLEM_WORDS_FINISH) }
        }

        override fun onStartStep(data: Map<String, Any>?) {
            // show results and callback of navigation to another step
            val words = parentDependencies.progressDataSource.getProblemWords().map { it.word!! }.distinctBy { it.id }
            val problemWordsCount = words.size
            val healedWordsCount = parentDependencies.trainingCache.healedWordsCount
            val previousProblemWordsCount = parentDependencies.trainingCache.problemWords.size

            // Integer percent: 3 healed of 10 gives 30, and 1 of 3 gives 33. No previous words
            // counts as 100, which grades as excellent.
            val result = when {
                previousProblemWordsCount <= 0 -> 100
                else -> healedWordsCount * 100 / previousProblemWordsCount
            }

            // Below 25 is bad, 25 to 39 is good, and 40 and above is excellent.
            val problemResult = when (result) {
                in 0..24 -> ProblemResult.badResult(healedWordsCount, problemWordsCount)
                in 25..39 -> ProblemResult.goodResult(healedWordsCount, problemWordsCount)
                else -> ProblemResult.excellentResult(healedWordsCount, problemWordsCount)
            }
            parentDependencies.navigator.goProblemWordsResults(parentDependencies.context, problemResult, callback)
        }

        override fun onFinishStep(data: Map<String, Any>?) {
        }
    })
}
