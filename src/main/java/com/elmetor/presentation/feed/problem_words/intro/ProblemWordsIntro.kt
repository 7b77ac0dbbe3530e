/*
 * Builds with Anko's DSL the intro view that offers training on problem words: a headline showing
 * the plural-aware count, a train button, a later button and a how-it-works text link. Every click
 * is forwarded to the Callback supplied by the caller, which decides where to go next. As a
 * ViewModifier it reports a view that is not fullscreen and uses default colors.
 */
package com.elmetor.presentation.feed.problem_words.intro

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
import org.jetbrains.anko.onClick
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView

/**
 * The count is used only to build the headline; the view keeps no state of its own after init.
 */
class ProblemWordsIntro(context: Context,
                        problemWordsCount: Int,
                        callback: Callback) : _LinearLayout(context), ViewModifier {

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        backgroundColor = color(R.color.colorPrimary)

        textView {
            gravity = Gravity.CENTER
            textSize = 24f
            textColor = color(R.color.white)
            // The count is passed twice, once to choose the plural form and once as the format
            // argument; for example, 1 picks the singular form with "1" inserted.
            text = plurals(R.plurals.label_problem_words_train_it, problemWordsCount, problemWordsCount)

            // Bottom padding spaces the headline from the buttons, and the side padding keeps long
            // text away from the screen edges.
            bottomPadding = dip(60)
            leftPadding = dip(32)
            rightPadding = dip(32)

        }

        button {
            // Both buttons are fixed at 200 by 48 dp; the second button's larger bottom margin
            // separates the pair from the text link below.
            lparams(dip(200), dip(48)) {
                bottomMargin = dip(30)
            }
            // Turning off all-caps shows the label exactly as written in the string resource.
            setAllCaps(false)
            textSize = 16f
            text = string(R.string.problem_words_intro_btn_train)
            textColor = color(R.color.colorPrimary)
            // White rounded backgrounds with primary-colored text invert the view's
            // primary-colored background.
            setBackgroundResource(R.drawable.rounded_corners_button_white)
            onClick { callback.onTrainItClick() }
        }

        button {
            lparams(dip(200), dip(48)) {
                bottomMargin = dip(50)
            }
            setAllCaps(false)
            text = string(R.string.problem_words_intro_btn_later)
            textSize = 16f
            textColor = color(R.color.colorPrimary)
            setBackgroundResource(R.drawable.rounded_corners_button_white)
            onClick { callback.onSkipClick() }
        }

        textView {
            gravity = Gravity.CENTER
            textSize = 16f
            textColor = color(R.color.white)
            text = string(R.string.problem_words_intro_btn_how_it_work)
            onClick { callback.onHowItWorkClick() }
        }
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun isDefaultColors(): Boolean {
        return true
    }

    /**
     * Implemented by the step that shows this view; each method matches one clickable control.
     */
    interface Callback {

        fun onTrainItClick()

        fun onSkipClick()

        fun onHowItWorkClick()
    }
}
