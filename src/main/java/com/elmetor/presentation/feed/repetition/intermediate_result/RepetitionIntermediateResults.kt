/*
 * A full-screen view shown between repetition phases. On the primary color background it centers a
 * message with how many words remain, a continue question and a white rounded Next button. The
 * view keeps no state: the word count and callback are used only while init builds the layout, and
 * a button click is passed on through the nested Callback.
 */
package com.elmetor.presentation.feed.repetition.intermediate_result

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
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.button
import org.jetbrains.anko.dip
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.onClick
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView

class RepetitionIntermediateResults(context: Context, wordCount : Int, callback: Callback) : _LinearLayout(context), ViewModifier {

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        backgroundColor = color(R.color.colorPrimary)

        //Label with words left
        textView {
            gravity = Gravity.CENTER
            textSize = 24f
            textColor = color(R.color.white)
            // The plural line and the continue question are joined by a line break into one label.
            // The 60dp bottom padding spaces the label from the button.
            text = plurals(R.plurals.label_problem_words_left, wordCount, wordCount) + "\n" +
                    string(R.string.continue_question) + " "

            leftPadding = dip(32)
            rightPadding = dip(32)
            bottomPadding = dip(60)
        }

        //Next button
        button {
            // Keeps the button label's case as written in the resources instead of upper-casing
            // it.
            isAllCaps = false
            text = string(R.string.repetition_training_good_result_btn_next)
            textSize = 16f
            textColor = color(R.color.colorPrimary)
            backgroundResource = R.drawable.rounded_corners_button_white

            onClick { callback.onNextClick() }
        }.lparams(width = dip(200), height = dip(48))

    }

    interface Callback {
        fun onNextClick()
    }

    override fun isFullScreen() = true
    override fun isDefaultColors(): Boolean = true
}
