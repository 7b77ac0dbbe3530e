/*
 * Shows a full-screen view on the primary colour with a centred message and a single button, and
 * clicking the button calls Callback.onFeedbackClick. Its texts are literal strings written in the
 * code, not string resources. Unlike the ask screen, it reports true for isDefaultColors.
 */
package com.elmetor.presentation.feed.rate_us.feedback

import android.content.Context
import android.view.Gravity
import com.elmetor.R
import com.elmetor.presentation.base.ViewModifier
import com.elmetor.util.color
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.button
import org.jetbrains.anko.dip
import org.jetbrains.anko.onClick
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

class WriteFeedBack(context: Context, callback: Callback) : _LinearLayout(context), ViewModifier {
    override fun isFullScreen() = true
    override fun isDefaultColors() = true

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        backgroundColor = color(R.color.colorPrimary)

        textView {
            gravity = Gravity.CENTER
            textSize = 16f
            textColor = color(R.color.white)
            text = "Здесь можно будет оставить отзыв"

            // The 40dp gap below the message separates it from the button.
            bottomPadding = dip(40)
        }

        button {
            // The button sizes itself to its text, unlike the fixed 216x56 dp buttons on the ask
            // screen.
            lparams(wrapContent, wrapContent)
            setAllCaps(false)
            text = "Оставить отзыв"
            textSize = 16f
            textColor = color(R.color.colorPrimary)
            backgroundResource = R.drawable.rounded_corners_button_white

            onClick {
                callback.onFeedbackClick()
            }
        }
    }

    /**
     * Has a single method, called once for each click of the button.
     */
    interface Callback {
        fun onFeedbackClick()
    }
}
