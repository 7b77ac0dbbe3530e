/*
 * Renders a problem-words result as a full-screen column on the accent background. It shows a
 * headline chosen by the result kind, a label counting the remaining problem words, an action
 * button, and a quit button. The view only reads the result in init and sends taps to the
 * callback, so it holds no state after construction.
 */
package app.training

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import com.elmetor.R
import com.elmetor.presentation.feed.repetition.overall_results.Result

/**
 * Suppressed because the view takes a result and a callback instead of the constructors that
 * layout inflation uses.
 */
@SuppressLint("ViewConstructor")
class ProblemWordsResultView(
        context: Context,
        result: ProblemWordsResult,
        callback: ProblemWordsResultView.ResultCallback
) : ContainerLayout(context), FullScreenView {

    init {
        setOrientation(LinearLayout.VERTICAL)
        gravity = Gravity.CENTER
        backgroundColor = color(R.color.colorAccent)

        textView {
            gravity = Gravity.CENTER
            textSize = 24f
            textColor = color(R.color.white)
            // The headline comes from resultMessage, so it depends only on result.result and
            // wordsCount.
            text = resultMessage(result)
            topMargin = dp(70)
            leftMargin = dp(32)
            rightMargin = dp(32)
        }

        textView {
            gravity = Gravity.CENTER
            textSize = 16f
            textColor = color(R.color.white)
            // The label is empty when no problems are left, but the text view stays in the layout
            // with its margins.
            text = problemsLeftLabel(result.problemsLeft)
            topMargin = dp(60)
            leftMargin = dp(32)
            rightMargin = dp(32)
        }

        viewOfType<Button> {
            lparams(width = dp(200), height = dp(48)) {
                bottomMargin = dp(30)
            }
            // Only BAD gets the begin-again label; every other result shows next. Both labels lead
            // to the same callback.
            text = string(
                    if (result.result == Result.BAD)
                        R.string.problem_words_result_btn_begin_again
                    else
                        R.string.problem_words_result_btn_next
            )

            setAllCaps(false)
            textSize = 16f
            // The button is hidden when problemsLeft is zero or less, so only quit remains when
            // nothing is left to practise.
            if (result.problemsLeft > 0) show() else hide()
            textColor = color(R.color.colorAccent)
            backgroundResource = R.drawable.rounded_corners_button_white

            // Whatever its label says, this button always calls onBeginAgain.
            clickEvents { callback.onBeginAgain() }
        }

        viewOfType<Button> {
            lparams(width = dp(200), height = dp(48))
            setAllCaps(false)
            text = string(R.string.problem_words_result_btn_quit)
            textSize = 16f
            textColor = color(R.color.colorAccent)
            backgroundResource = R.drawable.rounded_corners_button_stroke_orange
            clickEvents { callback.onQuit() }
        }
    }

    /**
     * Together with isFullScreen, this fulfils FullScreenView for a toolbar-free, full-screen
     * screen.
     */
    override fun shouldShowToolbar(): Boolean = false

    override fun isFullScreen(): Boolean = true

    interface ResultCallback {
        fun onQuit()

        fun onBeginAgain()
    }

    /**
     * EXCELLENT and GOOD each add a plural line that uses wordsCount as both the quantity and the
     * format argument. Any other kind, including BAD, shows the fixed text with no count.
     */
    private fun resultMessage(result: ProblemWordsResult)
            = when (result.result) {
        Result.EXCELLENT -> string(R.string.good_boy) +
                "\n" + quantityString(R.plurals.lu_words_are_alright,
                result.wordsCount,
                result.wordsCount
        )

        Result.GOOD -> string(R.string.excellent_work) +
                "\n" + quantityString(R.plurals.lu_words_are_alright,
                result.wordsCount,
                result.wordsCount
        )
        else -> string(R.string.problem_words_result_bad)
    }

    /**
     * Counts of zero or less produce an empty string instead of a plural form.
     */
    private fun problemsLeftLabel(problemsLeft: Int) =
            if (problemsLeft > 0)
                quantityString(R.plurals.label_problem_words_left,
                        problemsLeft,
                        problemsLeft)
            else ""

}
