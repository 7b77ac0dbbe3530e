/*
 * Builds the full-screen vertical layout for outcomes that use the bad callback: a centered
 * message above a row of two buttons. resultText turns the outcome into the message. It picks a
 * plural string for BAD and a fixed string for anything else. Each button passes its tap to the
 * Callback given at construction. The view keeps no state and leaves the choice of next step to
 * the caller.
 */
package app.training

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import com.elmetor.R
import com.elmetor.presentation.feed.repetition.overall_results.Result
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.button
import org.jetbrains.anko.dip
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.onClick
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

/**
 * The constructor arguments are not stored as properties; callback stays reachable only through
 * the click lambdas that capture it.
 */
class BadResultView(
    context: Context, result: RepetitionOutcome, callback: BadResultView.Callback
) : _LinearLayout(context), FullScreenView {

    interface Callback {
        fun onSplitWords()

        fun onSaveWords()
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun shouldShowToolbar(): Boolean {
        return true
    }

    /**
     * Runs during construction, so the whole hierarchy exists once the view is created; resultText
     * is safe to call here because it reads only its argument.
     */
    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        backgroundColor = color(R.color.colorPrimary)

        textView {
            gravity = Gravity.CENTER
            textSize = 24f
            textColor = color(R.color.white)
            leftPadding = dip(32)
            rightPadding = dip(32)
            text = resultText(result)
            bottomPadding = dip(40)
        }

        linearLayout {
            gravity = Gravity.CENTER
            lparams(matchParent, wrapContent)

            button {
                lparams(width = dip(120), height = dip(50)) {
                    margin = dip(12)
                }
                setAllCaps(false)
                text = string(R.string.repetition_training_bad_result_btn_no)
                textSize = 16f
                textColor = color(R.color.white)
                backgroundResource = R.drawable.stroke_rounded_corners_button_primary
                // The button labelled with the _btn_no string saves the words rather than
                // splitting them.
                onClick { callback.onSaveWords() }
            }

            button {
                lparams(width = dip(120), height = dip(50)) {
                    margin = dip(12)
                }
                setAllCaps(false)
                text = string(R.string.repetition_training_bad_result_btn_yes)
                textSize = 16f
                textColor = color(R.color.colorPrimary)
                backgroundResource = R.drawable.rounded_corners_button_white
                // The _btn_yes button leads to splitting the words.
                onClick { callback.onSplitWords() }
            }
        }
    }

    fun resultText(result: RepetitionOutcome): String {
        // Only a BAD outcome fills the plural with wordsCount; every other result, such as
        // VERY_BAD with its count of -1, gets the fixed string, so that count is never shown.
        val resultText = when (result.result) {
            Result.BAD -> {
                quantityString(
                    R.plurals.label_words_bad_repeat_them,
                    result.wordsCount, result.wordsCount
                )
            }
            else -> {
                string(R.string.repetition_training_bad_result)
            }
        }
        return resultText
    }
}
