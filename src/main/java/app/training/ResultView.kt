/*
 * Full-screen result screen for a training, laid out as a centred column. It holds a headline
 * built from the outcome, a problem-word count, and a Next button whose click goes to the supplied
 * callback. The wording comes from string and plural resources chosen by the outcome's result and
 * word count.
 */
package app.training

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import com.elmetor.R
import com.elmetor.presentation.feed.repetition.overall_results.Result
import org.jetbrains.anko.*

internal class ResultView(context: Context, result: TrainingOutcome, problemWordsCount: Int,
                          callback: ResultCallback) : ContainerLayout(context), FullScreenView {

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        setBackgroundColor(color(R.color.colorPrimary))

        textView {
            init(wrapContent, wrapContent) {
                bottomMargin = dip(70)
                leftPadding = dip(32)
                rightPadding = dip(32)
            }
            gravity = Gravity.CENTER
            textSize = 24f
            setTextColor(color(R.color.white))
            text = resultText(result)
        }

        textView {
            init(wrapContent, wrapContent) {
                bottomMargin = dip(80)
                leftPadding = dip(32)
                rightPadding = dip(32)
            }
            gravity = Gravity.CENTER
            textSize = 16f
            setTextColor(color(R.color.white70))
            // Blank when the problem-word count is zero or below.
            text = problemWordsLabel(problemWordsCount)
        }

        button {
            init(width = dip(200), height = dip(48))
            isAllCaps = false
            text = string(R.string.intensive_training_result_btn_next)
            setTextColor(color(R.color.colorPrimary))
            textSize = 16f
            setBackgroundResource(R.drawable.rounded_corners_button_white)
            onClick {
                callback.onNextClick()
            }
        }

    }

    // The intensive results step implements this to call the stepper when Next is tapped.
    interface ResultCallback {
        fun onNextClick()
    }

    override fun shouldShowToolbar() = true

    override fun isFullScreen() = true

    // EXCELLENT and GOOD both add a headline, a newline and the plural for wordsCount. For
    // example, excellent(7) gives the good_boy string followed by the lu_words_are_alright plural
    // for 7. Every other result, investigate-more included, shows only the very-bad string.
    private fun resultText(result: TrainingOutcome): String {
        val sb = StringBuilder()
        when (result.result) {
            Result.EXCELLENT -> {
                sb.append(string(R.string.good_boy)).append("\n")
                        .append(plural(R.plurals.lu_words_are_alright, result.wordsCount, result.wordsCount))
            }
            Result.GOOD -> {
                sb.append(string(R.string.excellent_work)).append("\n")
                        .append(plural(R.plurals.lu_words_are_alright, result.wordsCount, result.wordsCount))
            }
            else -> {
                sb.append(string(R.string.intensive_training_very_bad_result))
            }
        }
        return sb.toString()
    }

    private fun problemWordsLabel(problemWordsCount: Int): String {
        return if (problemWordsCount > 0) {
            plural(R.plurals.label_problem_words, problemWordsCount, problemWordsCount)
        } else {
            ""
        }
    }

}
