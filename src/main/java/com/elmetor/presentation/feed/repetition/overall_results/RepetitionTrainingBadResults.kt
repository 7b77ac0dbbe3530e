/*
 * Builds a full-screen, centered results view in code with Anko: a message chosen from a
 * RepetitionResult above a row of two buttons. The message is computed once in init, so a
 * different result needs a new instance. Taps on the buttons go straight to the Callback supplied
 * by the caller, which decides what No and Yes lead to.
 */
package com.elmetor.presentation.feed.repetition.overall_results

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import com.elmetor.R
import com.elmetor.presentation.base.ViewModifier
import com.elmetor.util.color
import com.elmetor.util.plurals
import com.elmetor.util.string
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.backgroundColor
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

class RepetitionTrainingBadResults(
    context: Context,
    result: RepetitionResult,
    callback: Callback
): _LinearLayout(context), ViewModifier {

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

            text = getTextFromResult(result)
            // The bottom padding inside the text view is what separates the message from the
            // button row.
            bottomPadding = dip(40)
        }

        linearLayout {
            gravity = Gravity.CENTER
            // The row spans the full width so that its centered gravity places the two fixed-size
            // buttons in the middle.
            lparams(matchParent, wrapContent)

            button {
                lparams(dip(120), dip(50)) {
                    margin = dip(12)
                }
                isAllCaps = false
                text = string(R.string.repetition_training_bad_result_btn_no)
                textSize = 16f
                textColor = color(R.color.white)
                setBackgroundResource(R.drawable.stroke_rounded_corners_button_primary)
                // No is an outlined button and Yes, below, is a filled white one; each only
                // forwards the tap to the callback.
                onClick { callback.onNoClick() }
            }

            button {
                lparams(dip(120), dip(50)) {
                    margin = dip(12)
                }
                isAllCaps = false
                text = string(R.string.repetition_training_bad_result_btn_yes)
                textSize = 16f
                textColor = color(R.color.colorPrimary)
                setBackgroundResource(R.drawable.rounded_corners_button_white)
                onClick { callback.onYesClick() }
            }

        }
    }

    override fun isFullScreen(): Boolean = true

    override fun isDefaultColors(): Boolean = true

    /**
     * BAD passes wordsCount twice: once as the quantity that selects the plural form and once as
     * the format argument, so 3 words gets the form for 3 with 3 filled in. Every other Result,
     * GOOD and EXCELLENT included, gets the fixed string.
     */
    fun getTextFromResult(result: RepetitionResult): String {
        return when(result.result) {
            Result.BAD -> plurals(R.plurals.label_words_bad_repeat_them, result.wordsCount, result.wordsCount)
            else -> string(R.string.repetition_training_bad_result)
        }
    }

    interface Callback {
        fun onNoClick()
        fun onYesClick()
    }
}
