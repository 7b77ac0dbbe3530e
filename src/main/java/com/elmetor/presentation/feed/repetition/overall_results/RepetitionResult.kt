/*
 * Pairs a session Result with a word count; the constructor is private, so instances come only
 * from the companion factories, and the results views read both fields to choose their message.
 */
package com.elmetor.presentation.feed.repetition.overall_results

class RepetitionResult private constructor(
    val result: Result,
    val wordsCount: Int
) {

    override fun toString(): String {
        return "result ${result.name}, wordsCount $wordsCount"
    }

    companion object {
        fun excellentResult(): RepetitionResult {
            // Here wordsCount is -1; the views read it only for GOOD, NOT_BAD and BAD.
            return RepetitionResult(Result.EXCELLENT, -1)
        }

        fun goodResult(wordsCount: Int): RepetitionResult {
            return RepetitionResult(Result.GOOD, wordsCount)
        }

        fun notBadResult(wordsCount: Int): RepetitionResult {
            return RepetitionResult(Result.NOT_BAD, wordsCount)
        }

        fun badResult(wordsCount: Int): RepetitionResult {
            return RepetitionResult(Result.BAD, wordsCount)
        }

        fun veryBadResult(): RepetitionResult {
            return RepetitionResult(Result.VERY_BAD, -1)
        }
    }

}
