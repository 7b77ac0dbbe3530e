/*
 * Builds a full-screen, centered results view in code with Anko: a message chosen from a
 * RepetitionResult and a single Next button. The message text is fixed at construction. The only
 * output is the Callback's onNextClick when the button is tapped.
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
import org.jetbrains.anko.button
import org.jetbrains.anko.dip
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.onClick
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

class RepetitionTrainingComplete(
    context: Context,
    result: RepetitionResult,
    callback: Callback
) : _LinearLayout(context), ViewModifier {

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        backgroundColor = color(R.color.colorPrimary)

        textView {
            lparams(wrapContent, wrapContent) {
                // The 200dp bottom margin leaves a large gap between the message and the Next
                // button below it.
                bottomMargin = dip(200)
                leftPadding = dip(32)
                rightPadding = dip(32)
            }
            gravity = Gravity.CENTER

            textSize = 24f
            textColor = color(R.color.white)
            text = getTextFromResult(result)
        }

        button {
            lparams(dip(200), dip(48))
            isAllCaps = false
            text = string(R.string.repetition_training_good_result_btn_next)
            textSize = 16f
            textColor = color(R.color.colorPrimary)
            setBackgroundResource(R.drawable.rounded_corners_button_white)
            // Tapping Next only forwards to the callback; this view does nothing else on the tap.
            onClick { callback.onNextClick() }
        }
    }

    override fun isFullScreen(): Boolean = true

    override fun isDefaultColors(): Boolean = true

    /**
     * GOOD and NOT_BAD use plural resources, with wordsCount as both the quantity and the format
     * argument. Any other Result, BAD and VERY_BAD included, falls through to the excellent
     * message.
     */
    fun getTextFromResult(result: RepetitionResult): String {
        return when (result.result) {
            Result.GOOD -> plurals(
                R.plurals.repetition_training_good_result,
                result.wordsCount,
                result.wordsCount
            )
            Result.NOT_BAD -> plurals(
                R.plurals.lu_words_not_bad,
                result.wordsCount,
                result.wordsCount
            )
            else -> string(R.string.repetition_training_excellent_result)
        }
    }

    interface Callback {
        fun onNextClick()
    }

}
