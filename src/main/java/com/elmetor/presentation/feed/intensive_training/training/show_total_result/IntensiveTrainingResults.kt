/*
 * Builds a full-screen, vertically centred Anko layout that shows a grade message, an optional
 * problem-words line and a next button whose click goes back to the caller through Callback. All
 * content is fixed once in init from the constructor arguments, so a new instance is needed to
 * show different numbers.
 */
package com.elmetor.presentation.feed.intensive_training.training.show_total_result

import android.content.Context
import android.view.Gravity
import com.elmetor.R
import com.elmetor.presentation.base.ViewModifier
import com.elmetor.presentation.feed.repetition.overall_results.Result
import com.elmetor.util.color
import com.elmetor.util.plurals
import com.elmetor.util.string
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

class IntensiveTrainingResults(context: Context, result: IntensiveResult, problemWordsCount: Int, callback: Callback)
    : _LinearLayout(context), ViewModifier {

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        backgroundColor = color(R.color.colorPrimary)

        textView {
            lparams(width = wrapContent, height = wrapContent) {
                bottomMargin = dip(70)
                leftPadding = dip(32)
                rightPadding = dip(32)
            }
            gravity = Gravity.CENTER
            textSize = 24f
            textColor = color(R.color.white)
            text = getResultText(result)
        }

        textView {
            lparams(width = wrapContent, height = wrapContent) {
                bottomMargin = dip(80)
                leftPadding = dip(32)
                rightPadding = dip(32)
            }
            gravity = Gravity.CENTER
            textSize = 16f
            textColor = color(R.color.white70)
            text = getProblemWordsText(problemWordsCount)
        }

        button {
            lparams(width = dip(200), height = dip(48))
            textSize = 16f
            isAllCaps = false
            text = string(R.string.intensive_training_result_btn_next)
            textColor = color(R.color.colorPrimary)
            backgroundResource = R.drawable.rounded_corners_button_white
            // The view only forwards the click; what happens next is up to the Callback owner.
            onClick {
                callback.onNextClick()
            }
        }
    }

    /**
     * EXCELLENT and GOOD each join a headline string and a plural phrase, using wordsCount as both
     * the plural quantity and its format argument; any other grade, BAD included, shows only the
     * very-bad message and ignores wordsCount, so its -1 never appears.
     */
    private fun getResultText(result: IntensiveResult) =
        when (result.result) {
            Result.EXCELLENT -> {
                string(R.string.good_boy) +
                        "\n" +
                        plurals(R.plurals.lu_words_are_alright, result.wordsCount, result.wordsCount)
            }
            Result.GOOD -> {
                string(R.string.excellent_work) +
                        "\n" +
                        plurals(R.plurals.lu_words_are_alright, result.wordsCount, result.wordsCount)
            }
            else -> {
                string(R.string.intensive_training_very_bad_result)
            }
        }

    /**
     * Zero or a negative count yields an empty string, so the second text view stays in the
     * layout, blank but still holding its 80dp bottom margin; for 3 the plural gets quantity 3 and
     * argument 3.
     */
    private fun getProblemWordsText(problemWordsCount: Int) =
        if (problemWordsCount > 0) {
            plurals(R.plurals.label_problem_words, problemWordsCount, problemWordsCount)
        } else {
            ""
        }

    /**
     * Both ViewModifier answers are constant, whatever the result shown.
     */
    override fun isDefaultColors(): Boolean =
        true

    override fun isFullScreen(): Boolean =
        true

    interface Callback {
        fun onNextClick()
    }

}
