/*
 * Builds, entirely in code with Anko's layout DSL, a full-screen vertical screen on the primary
 * colour that reports how many words were learned out of the total, shows a second line of text,
 * and offers two buttons. All layout happens once in the constructor's init block from the counts
 * and callback passed in, and the view keeps no other state. Each button tap is forwarded to the
 * caller through the nested Callback, so the caller decides what comes next. The ViewModifier
 * overrides give the host fixed full-screen and default-colour flags.
 */
package com.elmetor.presentation.feed.final_training.overall_result

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import com.elmetor.R
import com.elmetor.presentation.base.ViewModifier
import com.elmetor.util.color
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

class FinalTrainingOverallResults(
    context: Context,
    learnedWordsCount: Int,
    wordsCount: Int,
    callback: Callback
) : _LinearLayout(context), ViewModifier {

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        backgroundColor = color(R.color.colorPrimary)

        textView {
            gravity = Gravity.CENTER
            textSize = 24f
            textColor = color(R.color.white)
            // The counts are passed to format by position, learned first, so the string resource's
            // placeholders must expect that order; with 7 learned of 10 words, 7 fills the first
            // placeholder and 10 the second.
            text = string(R.string.final_training_overall_results)
                .format(learnedWordsCount, wordsCount)
            bottomPadding = dip(40)
            leftPadding = dip(32)
            rightPadding = dip(32)
        }

        textView {
            gravity = Gravity.CENTER
            textSize = 18f
            textColor = color(R.color.white70)
            text = string(R.string.final_training_overall_results_we_repeat_all_words)
            bottomPadding = dip(40)
            leftPadding = dip(32)
            rightPadding = dip(32)
        }

        linearLayout {
            gravity = Gravity.CENTER
            // Matching the parent's width lets the row's centre gravity place the two buttons side
            // by side in the middle of the screen.
            lparams(matchParent, wrapContent)

            button {
                isAllCaps = false
                text = string(R.string.final_training_intro_btn_yes)
                textSize = 16f
                textColor = color(R.color.white)
                setBackgroundResource(R.drawable.stroke_rounded_corners_button_primary)

                onClick {
                    // Fires on every tap; the view does not track which button was pressed.
                    callback.onYesClick()
                }
            }.lparams(dip(120), dip(50)) {
                margin = dip(12)
            }

            button {
                isAllCaps = false
                text = string(R.string.final_training_intro_btn_no)
                textSize = 16f
                textColor = color(R.color.colorPrimary)
                setBackgroundResource(R.drawable.rounded_corners_button_white)

                onClick {
                    callback.onSkipClick()
                }
            }.lparams(dip(120), dip(50)) {
                margin = dip(12)
            }
        }
    }

    /**
     * Both flags are constant true for every instance, whatever counts it shows.
     */
    override fun isFullScreen(): Boolean = true
    override fun isDefaultColors(): Boolean = true

    interface Callback {
        fun onYesClick()
        fun onSkipClick()
    }
}
