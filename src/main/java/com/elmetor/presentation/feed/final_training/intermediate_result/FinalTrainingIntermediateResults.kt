/*
 * Builds a full-screen results screen in code with Anko: a headline with learned and total word
 * counts, a prompt line, and a row of two buttons. Every view is created once in init from the
 * constructor arguments, so the numbers shown stay fixed for the life of the view. Each button
 * only forwards its click to the Callback passed in, and that Callback decides where the flow
 * goes.
 */
package com.elmetor.presentation.feed.final_training.intermediate_result

import android.content.Context
import android.view.Gravity
import com.elmetor.R
import com.elmetor.presentation.base.ViewModifier
import com.elmetor.util.color
import com.elmetor.util.string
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

class FinalTrainingIntermediateResults(context: Context, learnedWordsCount: Int, wordsCount: Int, callback: Callback): _LinearLayout(context), ViewModifier {
    override fun isFullScreen(): Boolean = true
    override fun isDefaultColors(): Boolean = true

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        backgroundColor = color(R.color.colorPrimary)
        textView {
            gravity = Gravity.CENTER
            textSize = 24f
            textColor = color(R.color.white)
            // The resource string takes two format arguments in this order, learned first and then
            // total; for example, 12 learned of 20 words are passed as 12, 20.
            text = string(R.string.final_training_overall_results).format(learnedWordsCount, wordsCount)
            bottomPadding = dip(40)
            leftPadding = dip(32)
            rightPadding = dip(32)
        }
        textView {
            gravity = Gravity.CENTER
            textSize = 18f
            textColor = color(R.color.white70)
            text = string(R.string.final_training_overall_results_next)
            bottomPadding = dip(40)
            leftPadding = dip(32)
            rightPadding = dip(32)
        }
        linearLayout {
            gravity = Gravity.CENTER
            // Full width with centered gravity keeps the two fixed 120dp buttons side by side in
            // the middle of the screen.
            lparams(width = matchParent, height = wrapContent)
            button {
                lparams(width = dip(120), height = dip(50)) {
                    margin = dip(12)
                }
                isAllCaps = false
                text = string(R.string.final_training_intro_btn_yes)
                textSize = 16f
                textColor = color(R.color.white)
                backgroundResource = R.drawable.stroke_rounded_corners_button_primary
            }.onClick {
                // The first button, labelled from the yes string, reports onNextClick; the second,
                // styled as a white filled button, reports onSkipClick.
                callback.onNextClick()
            }
            button {
                lparams(width = dip(120), height = dip(50)) {
                    margin = dip(12)
                }
                isAllCaps = false
                text = string(R.string.final_training_intro_btn_no)
                textSize = 16f
                textColor = color(R.color.colorPrimary)
                backgroundResource = R.drawable.rounded_corners_button_white
            }.onClick {
                callback.onSkipClick()
            }

        }
    }

    /**
     * Implemented by whoever opens this screen; each method belongs to exactly one button.
     */
    interface Callback {
        fun onNextClick()
        fun onSkipClick()
    }
}
