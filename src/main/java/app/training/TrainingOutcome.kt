/*
 * Holds a training result rating together with a word count, created only through the FACTORY
 * functions because the constructor is private.
 */
package app.training

import com.elmetor.presentation.feed.repetition.overall_results.Result

class TrainingOutcome private constructor(
        val result: Result,
        val wordsCount: Int) {

    companion object FACTORY {
        fun excellent(wordsCount: Int): TrainingOutcome {
            return TrainingOutcome(Result.EXCELLENT, wordsCount)
        }

        fun good(wordsCount: Int): TrainingOutcome {
            return TrainingOutcome(Result.GOOD, wordsCount)
        }

        fun bad(wordsCount: Int): TrainingOutcome {
            return TrainingOutcome(Result.BAD, wordsCount)
        }

        fun veryBad(): TrainingOutcome {
            // This rating carries -1 instead of a word count.
            return TrainingOutcome(Result.VERY_BAD, -1)
        }
    }

    override fun toString(): String {
        // Formats as, for example, "result GOOD, wordsCount 5".
        return "result ${result.name}, wordsCount $wordsCount"
    }

}
