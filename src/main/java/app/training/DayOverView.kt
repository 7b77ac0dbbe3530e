/*
 * Builds the day-over screen in code as a centered vertical column on the accent colour. It holds
 * a flag icon, a white message and a white rounded button whose taps are forwarded to
 * Callback.onRepeatRequested. The showRepeat flag only decides the button's visibility, and the
 * callback is reached only through that button's click handler.
 */
package app.training

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout

class DayOverView @JvmOverloads constructor(
        context: Context,
        showRepeat: Boolean,
        callback: DayOverView.Callback
) : ContainerLayout(context), FullScreenView {

    interface Callback {
        fun onRepeatRequested()
    }

    /**
     * Both FullScreenView answers are false: the screen is not full screen and asks for no
     * toolbar.
     */
    override fun isFullScreen(): Boolean {
        return false
    }

    override fun shouldShowToolbar(): Boolean {
        return false
    }

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        backgroundColor = color(com.elmetor.R.color.colorAccent)

        imageView {
            lparams(dp(80), dp(80)) {
                topPadding = dp(5)
                bottomPadding = dp(5)
            }

            imageResource = com.elmetor.R.drawable.ic_flag
        }

        textView {
            // The message fills the width with 32dp side padding, is centered, and sits 40dp below
            // the icon with 100dp kept below it.
            lparams(matchParent, matchParent) {
                leftPadding = dp(32)
                rightPadding = dp(32)
                bottomMargin = dp(100)
                topMargin = dp(40)
            }

            gravity = Gravity.CENTER
            textSize = 24f
            textColor = color(com.elmetor.R.color.white)
            text = string(com.elmetor.R.string.feed_day_is_over)
        }

        // A 48dp-tall button at least 216dp wide, white with accent-coloured text so it stands out
        // on the accent background.
        button {
            lparams(matchParent, dp(48))

            minimumWidth = dp(216)
            leftPadding = dp(8)
            rightPadding = dp(8)
            setAllCaps(false)
            text = string(com.elmetor.R.string.feed_btn_want_repeat_again)
            textSize = 16f
            textColor = color(com.elmetor.R.color.colorAccent)
            backgroundResource = com.elmetor.R.drawable.rounded_corners_button_white_no_padding

            // When showRepeat is false the button is hidden, but the click handler below is still
            // attached.
            if (showRepeat) show() else hide()

            onClick {
                callback.onRepeatRequested()
            }
        }
    }
}
