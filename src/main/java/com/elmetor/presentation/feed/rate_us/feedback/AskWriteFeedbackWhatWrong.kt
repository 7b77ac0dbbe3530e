/*
 * Builds a full-screen vertical prompt with an image, a centred message and two buttons, laid out
 * with Anko's DSL on an accent-coloured background. The view keeps no state of its own: each
 * button click calls one method on the Callback passed to the constructor, and that callback
 * decides what happens next. In askWriteFeedbackWhatsWrong the "yes" choice leads to
 * STAGE_WRITE_FEEDBACK and the "no" choice to STAGE_TURN_OFF_RATE_US.
 */
package com.elmetor.presentation.feed.rate_us.feedback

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
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.onClick
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.rightPadding

class AskWriteFeedbackWhatWrong(context: Context, callback: Callback) : _LinearLayout(context), ViewModifier {
    /**
     * Both answers go to the ViewModifier contract; this view sets its own accent background and
     * white text rather than relying on defaults.
     */
    override fun isFullScreen() = true
    override fun isDefaultColors() = false

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        backgroundColor = color(R.color.colorAccent)

        imageView {
            imageResource = R.drawable.ic_letter
        }

        textView {
            gravity = Gravity.CENTER
            textSize = 26f
            textColor = color(R.color.white)
            text = string(R.string.rate_us_ask_whats_wrong)

            // 36dp above and 62dp below set the message apart from the image and the first button,
            // and 32dp on each side keeps wrapped lines away from the screen edges.
            topPadding = dip(36)
            bottomPadding = dip(62)

            leftPadding = dip(32)
            rightPadding = dip(32)
        }

        button {
            // Both buttons share a fixed 216x56 dp size, and only this one has a 24dp bottom
            // margin, which makes the gap between the two.
            lparams(dip(216), dip(56)) {
                bottomMargin = dip(24)
            }

            // Keeps the resource text's own casing instead of the upper case buttons get by
            // default.
            setAllCaps(false)
            text = string(R.string.rate_us_btn_yes_write)
            textSize = 16f
            textColor = color(R.color.colorAccent)
            backgroundResource = R.drawable.rounded_corners_button_white

            onClick {
                callback.onWriteFeedbackClick()
            }
        }

        button {
            lparams(dip(216), dip(56))
            setAllCaps(false)
            text = string(R.string.rate_us_btn_no)
            textSize = 16f
            textColor = color(R.color.white)
            // Colours are swapped against the first button: white text here, accent text there.
            backgroundResource = R.drawable.rounded_corners_button_stroke_white

            onClick {
                callback.onSkipClick()
            }
        }
    }

    /**
     * One method is called per click, so a repeated tap calls it again.
     */
    interface Callback {
        fun onWriteFeedbackClick()

        fun onSkipClick()
    }
}
