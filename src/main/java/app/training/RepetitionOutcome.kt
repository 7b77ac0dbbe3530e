/*
 * Immutable pair of a Result grade and a word count, built only through the Factory methods
 * because the constructor is private.
 */
package app.training

import com.elmetor.presentation.feed.repetition.overall_results.Result

class RepetitionOutcome private constructor(val result: Result, val wordsCount: Int) {

    override fun toString(): String {
        return "result ${result.name}, wordsCount $wordsCount"
    }

    companion object Factory {
        /**
         * excellent and veryBad store -1 as the count; the result views read wordsCount only for
         * GOOD, NOT_BAD and BAD.
         */
        fun excellent(): RepetitionOutcome {
            return RepetitionOutcome(Result.EXCELLENT, -1)
        }

        fun good(wordsCount: Int): RepetitionOutcome {
            return RepetitionOutcome(Result.GOOD, wordsCount)
        }

        fun notBad(wordsCount: Int): RepetitionOutcome {
            return RepetitionOutcome(Result.NOT_BAD, wordsCount)
        }

        fun bad(wordsCount: Int): RepetitionOutcome {
            return RepetitionOutcome(Result.BAD, wordsCount)
        }

        fun veryBad(): RepetitionOutcome {
            return RepetitionOutcome(Result.VERY_BAD, -1)
        }
    }
}
