/*
 * Immutable outcome of a problem-words round: a grade plus the healed and remaining word counts.
 */
package com.elmetor.presentation.feed.problem_words.training.result

import com.elmetor.presentation.feed.repetition.overall_results.Result

/**
 * The constructor is private, so instances come only from the three factories, one per grade.
 */
class ProblemResult private constructor(
    val result: Result,
    val wordsCount: Int,
    val leftCount: Int
) {
    /**
     * leftCount is left out of this text.
     */
    override fun toString(): String = "result ${result.name}, wordsCount $wordsCount"

    companion object {
        fun excellentResult(wordsCount: Int, leftCount: Int) = ProblemResult(Result.EXCELLENT, wordsCount, leftCount)
        fun goodResult(wordsCount: Int, leftCount: Int) = ProblemResult(Result.GOOD, wordsCount, leftCount)
        fun badResult(wordsCount: Int, leftCount: Int) = ProblemResult(Result.BAD, wordsCount, leftCount)
    }
}
