/*
 * Builds the first tutorial screen in code as a vertical, centred column on the primary colour:
 * two white 22sp texts above a fixed-size, white, rounded button. Through ViewModifier the screen
 * reports itself as full-screen with default colours. The button click goes straight to the
 * Callback passed to the constructor, which is how the step that opened the screen learns the user
 * has finished.
 */
package com.elmetor.presentation.feed.tutorial.first

import android.content.Context
import android.view.Gravity
import com.elmetor.R
import com.elmetor.presentation.base.ViewModifier
import com.elmetor.util.color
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

class TutorialFirstPart(
        context: Context,
        callback: Callback
) : _LinearLayout(context), ViewModifier {

    override fun isFullScreen() = true

    override fun isDefaultColors() = true

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER

        backgroundColor = color(R.color.colorPrimary)

        // The bottom margins set the vertical spacing: 26dp under this text and 95dp under the
        // next one, which sets the button well apart. leftPadding and rightPadding are View
        // extensions, so inside lparams they still apply to the TextView and pad it by 32dp on
        // each side.
        val idealTimeTv = textView {
            lparams(width = wrapContent, height = wrapContent) {
                bottomMargin = dip(26)
                leftPadding = dip(32)
                rightPadding = dip(32)
            }
            gravity = Gravity.CENTER
            textSize = 22f
            textColor = color(R.color.white)
            text = string(R.string.feed_tutorial_ideal_time_for_repeating)
        }

        val inYourPersonalProgramTv = textView {
            lparams(width = wrapContent, height = wrapContent) {
                bottomMargin = dip(95)
                leftPadding = dip(32)
                rightPadding = dip(32)
            }
            gravity = Gravity.CENTER
            textSize = 22f
            textColor = color(R.color.white)
            text = string(R.string.feed_tutorial_in_your_personal_program)
        }

        // The button has a fixed size of 200x48 dp rather than wrapping its content.
        // setAllCaps(false) keeps the label's casing as written in the string resource.
        val excellent = button {
            lparams(width = dip(200), height = dip(48))
            setAllCaps(false)
            text = string(R.string.feed_tutorial_btn_excellent)
            textSize = 16f
            textColor = color(R.color.colorPrimary)
            backgroundResource = R.drawable.rounded_corners_button_white

            // The view keeps no state, so every tap calls onExcellentClick again.
            onClick {
                callback.onExcellentClick()
            }
        }
    }

    /**
     * Implemented by the SHOW_TUTORIAL_FIRST_PART step, where onExcellentClick finishes the
     * current step.
     */
    interface Callback {
        fun onExcellentClick()
    }
}
