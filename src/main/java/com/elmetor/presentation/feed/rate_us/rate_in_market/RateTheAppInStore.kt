/*
 * Builds a full-screen panel with Anko's layout builders, filled with the accent colour. It holds
 * a stars image, a thank-you text and two buttons whose clicks are passed straight to the Callback
 * given to the constructor. The view holds no state and does not decide what happens next; that is
 * left to the Callback's implementer. Through ViewModifier it reports that it is full screen and
 * does not use the default colours.
 */
package com.elmetor.presentation.feed.rate_us.rate_in_market

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import com.elmetor.R
import com.elmetor.presentation.base.ViewModifier
import com.elmetor.util.color
import com.elmetor.util.string
import org.jetbrains.anko.*

class RateTheAppInStore constructor(context: Context, callback: Callback) : _LinearLayout(context), ViewModifier {

    // Children are added in the order they are declared, so the image, the text, the store button
    // and the skip button stack top to bottom, centred by the gravity below.
    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER

        backgroundColor = color(R.color.colorAccent)

        imageView {
            imageResource = R.drawable.ic_stars
        }

        textView {
            gravity = Gravity.CENTER
            textSize = 26f
            textColor = color(R.color.white)

            text = string(R.string.rate_us_thx_you_too)
            topPadding = dip(32)
            bottomPadding = dip(62)
            leftPadding = dip(32)
            rightPadding = dip(32)
        }

        button {
            // The store button is 56dp tall and the skip button only 48dp, and the 16dp bottom
            // margin keeps the two apart.
            lparams(width = dip(216), height = dip(56)) {
                bottomMargin = dip(16)
            }
            // Turning off allCaps keeps the button text in the string resource's own casing.
            allCaps = false
            text = string(R.string.rate_us_btn_rate_in_store)
            textSize = 16f
            textColor = color(R.color.colorAccent)
            backgroundResource = R.drawable.rounded_corners_button_white

            // The click only forwards to the callback, so the view never navigates by itself.
            onClick {
                callback.onRateInStoreClick()
            }

        }

        button {
            lparams(width = dip(216), height = dip(48))
            allCaps = false
            text = string(R.string.rate_us_btn_skip)
            textSize = 16f
            textColor = color(R.color.white)
            backgroundResource = R.drawable.rounded_corners_button_stroke_white

            onClick {
                callback.onSkipClick()
            }

        }
    }

    override fun isFullScreen(): Boolean = true

    override fun isDefaultColors(): Boolean = false

    public interface Callback {
        fun onRateInStoreClick()

        fun onSkipClick()
    }
}
