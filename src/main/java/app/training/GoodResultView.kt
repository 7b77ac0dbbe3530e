/*
 * Builds the full-screen layout for outcomes that use the good callback: a centered message above
 * a single button. resultText turns the outcome into the message, using wordsCount as the plural
 * count for GOOD and NOT_BAD. The button only passes the tap to Callback.onNext, leaving the
 * choice of next step to the caller.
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
import org.jetbrains.anko.button
import org.jetbrains.anko.dip
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.onClick
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

class GoodResultView(
    context: Context, result: RepetitionOutcome, callback: GoodResultView.Callback
) : _LinearLayout(context), FullScreenView {

    interface Callback {
        fun onNext()
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun shouldShowToolbar(): Boolean {
        return true
    }

    /**
     * Builds the hierarchy during construction; the 200dp bottom margin on the message pushes the
     * button well below it.
     */
    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        backgroundColor = color(R.color.colorPrimary)

        textView {
            lparams(wrapContent, wrapContent) {
                bottomMargin = dip(200)
                leftPadding = dip(32)
                rightPadding = dip(32)
            }
            gravity = Gravity.CENTER
            textSize = 24f
            textColor = color(R.color.white)
            text = resultText(result)
        }

        button {
            lparams(width = dip(200), height = dip(48))
            setAllCaps(false)
            text = string(R.string.repetition_training_good_result_btn_next)
            textSize = 16f
            textColor = color(R.color.colorPrimary)
            backgroundResource = R.drawable.rounded_corners_button_white
            // The only way out of this view; the callback is captured by the lambda, not stored as
            // a field.
            onClick { callback.onNext() }
        }
    }

    fun resultText(result: RepetitionOutcome): String {
        // GOOD and NOT_BAD format wordsCount into their plurals; any other result, such as
        // EXCELLENT with its count of -1, uses the fixed excellent string.
        val resultText = when (result.result) {
            Result.GOOD -> {
                quantityString(
                    R.plurals.repetition_training_good_result,
                    result.wordsCount, result.wordsCount
                )
            }
            Result.NOT_BAD -> {
                quantityString(
                    R.plurals.lu_words_not_bad,
                    result.wordsCount, result.wordsCount
                )
            }
            else -> {
                string(R.string.repetition_training_excellent_result)
            }
        }
        return resultText
    }
}
