/*
 * Builds the end-of-day screen as a vertical, centred Anko layout on the accent colour: a flag
 * icon, a large white message and a white rounded button to repeat again. The button is hidden
 * when allDone is true and shown otherwise, and its click goes to the Callback passed in. As a
 * ViewModifier it reports that it is neither full screen nor using default colours.
 */
package com.elmetor.presentation.feed.finish_day

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import com.elmetor.R
import com.elmetor.presentation.base.ViewModifier
import com.elmetor.util.color
import com.elmetor.util.hide
import com.elmetor.util.show
import com.elmetor.util.string
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.button
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.dip
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.onClick

class DayIsOver(context: Context,
                allDone: Boolean,
                callback: Callback) : _LinearLayout(context), ViewModifier {

    override fun isFullScreen(): Boolean = false
    override fun isDefaultColors(): Boolean = false

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER

        backgroundColor = color(R.color.colorAccent)

        imageView {
            // Padding set here lands on the image view, not the layout params: the params have no
            // padding property, so the call resolves to the enclosing view.
            lparams(dip(80), dip(80)) {
                topPadding = dip(5)
                bottomPadding = dip(5)
            }
            imageResource = R.drawable.ic_flag
        }

        textView {
            lparams(wrapContent, wrapContent) {
                // Margins do belong to the layout params, so these space the message from the icon
                // and button while the paddings below still apply to the text view.
                bottomMargin = dip(100)
                topMargin = dip(40)

                leftPadding = dip(32)
                rightPadding = dip(32)
            }
            gravity = Gravity.CENTER
            textSize = 24f
            textColor = color(R.color.white)
            text = string(R.string.feed_day_is_over)
        }

        button {
            lparams(wrapContent, dip(48))
            // The fixed 48dp height and 216dp minimum width keep the button the same size however
            // short the label is.
            minimumWidth = dip(216)
            leftPadding = dip(8)
            rightPadding = dip(8)
            // Keeps the label's own letter case instead of the default upper-case button text.
            isAllCaps = false
            text = string(R.string.feed_btn_want_repeat_again)
            textSize = 16f
            textColor = color(R.color.colorAccent)
            backgroundResource = R.drawable.rounded_corners_button_white_no_padding

            // When everything is done, no repeat option is offered.
            if (allDone) hide() else show()

            onClick {
                callback.onRepeatAgainClick()
            }
        }
    }

    /**
     * The view keeps no state of its own and only forwards the repeat click to whoever created it.
     */
    interface Callback {

        fun onRepeatAgainClick()
    }

}
