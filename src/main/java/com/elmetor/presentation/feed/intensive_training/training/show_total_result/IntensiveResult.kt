/*
 * Holds a Result grade together with a word count, created only through the companion factories so
 * each grade is paired with the count it needs.
 */
package com.elmetor.presentation.feed.intensive_training.training.show_total_result

import com.elmetor.presentation.feed.repetition.overall_results.Result

class IntensiveResult private constructor(val result: Result, val wordsCount: Int) {

    override fun toString(): String {
        return "result ${result.name}, wordsCount $wordsCount"
    }

    companion object {
        fun excellentResult(wordsCount: Int) =
            IntensiveResult(Result.EXCELLENT, wordsCount)

        fun goodResult(wordsCount: Int) =
            IntensiveResult(Result.GOOD, wordsCount)

        fun badResult(wordsCount: Int) =
            IntensiveResult(Result.BAD, wordsCount)

        /**
         * The very-bad grade takes no count and stores -1.
         */
        fun veryBadResult() =
            IntensiveResult(Result.VERY_BAD, -1)

    }

}
