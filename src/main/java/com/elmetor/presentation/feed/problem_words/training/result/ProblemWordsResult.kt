/*
 * Full-screen result view for a problem-words round, built in code with Anko. It shows the grade
 * message, the number of words still left, a next/restart button and a quit button. Both clicks go
 * to the Callback supplied by the caller, which decides where the feed goes next.
 */
package com.elmetor.presentation.feed.problem_words.training.result

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import com.elmetor.R
import com.elmetor.presentation.base.ViewModifier
import com.elmetor.presentation.feed.repetition.overall_results.Result
import com.elmetor.util.color
import com.elmetor.util.hide
import com.elmetor.util.plurals
import com.elmetor.util.show
import com.elmetor.util.string
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.button
import org.jetbrains.anko.dip
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.onClick
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView

class ProblemWordsResult(
    context: Context,
    result: ProblemResult,
    callback: ProblemWordsResult.Callback
) : _LinearLayout(context),
    ViewModifier {

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        // Accent background with white text and accent-colored buttons, so the screen uses its own
        // palette.
        backgroundColor = color(R.color.colorAccent)

        textView {
            gravity = Gravity.CENTER
            textSize = 24f
            textColor = color(R.color.white)
            text = getResultText(result)
            bottomPadding = dip(70)
            leftPadding = dip(32)
            rightPadding = dip(32)
        }

        textView {
            gravity = Gravity.CENTER
            textSize = 16f
            textColor = color(R.color.white)
            text = getLeftWordsText(result.leftCount)
            bottomPadding = dip(60)
            leftPadding = dip(32)
            rightPadding = dip(32)
        }

        button {
            // Fixed 200x48 dp size; the 30 dp bottom margin spaces it from the quit button below.
            lparams(dip(200), dip(48)) {
                bottomMargin = dip(30)
            }
            isAllCaps = false
            textSize = 16f
            // Both labels call onNextClick and only the wording differs; after a BAD grade the
            // label invites a restart.
            text = if (result.result == Result.BAD) string(R.string.problem_words_result_btn_begin_again) else string(R.string.problem_words_result_btn_next)
            // With no words left this button is hidden, leaving only quit.
            if (result.leftCount > 0) this.show() else this.hide()
            textColor = color(R.color.colorAccent)
            backgroundResource = R.drawable.rounded_corners_button_white
            onClick {
                callback.onNextClick()
            }
        }

        button {
            lparams(dip(200), dip(48))
            isAllCaps = false
            text = string(R.string.problem_words_result_btn_quit)
            textSize = 16f
            textColor = color(R.color.colorAccent)
            backgroundResource = R.drawable.rounded_corners_button_stroke_orange
            onClick {
                callback.onQuitClick()
            }
        }
    }

    interface Callback {
        fun onNextClick()
        fun onQuitClick()
    }

    /**
     * Non-default colors and full-screen mode are reported to the host through ViewModifier.
     */
    override fun isDefaultColors(): Boolean = false

    override fun isFullScreen(): Boolean = true

    private fun getResultText(result: ProblemResult): String =
        when (result.result) {
            // EXCELLENT and GOOD both add a plural line built from wordsCount. The count is passed
            // twice: once to pick the plural form and once as its format argument. BAD shows one
            // fixed message.
            Result.EXCELLENT -> "${string(R.string.good_boy)}\n${plurals(R.plurals.lu_words_are_alright, result.wordsCount, result.wordsCount)}"
            Result.GOOD ->  "${string(R.string.excellent_work)}\n${plurals(R.plurals.lu_words_are_alright, result.wordsCount, result.wordsCount)}"
            else -> string(R.string.problem_words_result_bad)
        }

    /**
     * Zero or negative counts give an empty string, so the second text view shows nothing but
     * keeps its padding.
     */
    private fun getLeftWordsText(wordsLeftCount: Int): String =
        if (wordsLeftCount > 0) plurals(R.plurals.label_problem_words_left, wordsLeftCount, wordsLeftCount) else ""
}
