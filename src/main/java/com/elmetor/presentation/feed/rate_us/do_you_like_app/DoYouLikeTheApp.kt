/*
 * A full-screen view on the accent colour that asks whether the user likes the app. A weighted
 * inner block holds a heart image, the question text, and like and dislike buttons. A "don't ask"
 * text sits below that block. Each click goes straight to the Callback given to the constructor,
 * so the view keeps no state of its own and leaves navigation to its owner.
 */
package com.elmetor.presentation.feed.rate_us.do_you_like_app

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import com.elmetor.R
import com.elmetor.presentation.base.ViewModifier
import com.elmetor.util.color
import com.elmetor.util.string
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.button
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.onClick
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.verticalLayout

class DoYouLikeTheApp(context: Context, callback: Callback) : _LinearLayout(context), ViewModifier {

    /**
     * Exactly one method runs per click; the view itself does not stop repeated clicks.
     */
    interface Callback {
        fun onLikeClick()
        fun onDislikeClick()
        fun onDontAskClick()
    }

    init {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(color(R.color.colorAccent))

        verticalLayout {
            gravity = Gravity.CENTER
            // A height of 0 with weight 1 makes this block take all the height left after the
            // bottom text. That keeps the "don't ask" text at the bottom edge and centres the
            // block's content in the rest.
            lparams(matchParent, 0) {
                weight = 1f
            }

            imageView {
                setImageResource(R.drawable.ic_heart)
            }
            textView {
                gravity = Gravity.CENTER
                textSize = 26f
                setTextColor(color(R.color.white))
                text = string(R.string.rate_us_do_you_like_app)
                topPadding = dip(35)
                bottomPadding = dip(60)
                leftPadding = dip(32)
                rightPadding = dip(32)
            }

            button {
                // Both buttons are a fixed 216 by 48 dp. Only the like button has a 24 dp bottom
                // margin, which is the gap between the two.
                lparams(dip(216), dip(48)) {
                    bottomMargin = dip(24)
                }
                isAllCaps = false
                text = string(R.string.rate_us_btn_like)
                textSize = 16f
                setTextColor(color(R.color.colorAccent))
                setBackgroundResource(R.drawable.rounded_corners_button_white)
                onClick {
                    callback.onLikeClick()
                }
            }
            button {
                lparams(dip(216), dip(48))
                isAllCaps = false
                text = string(R.string.rate_us_btn_dislike)
                textSize = 16f
                setTextColor(color(R.color.white))
                setBackgroundResource(R.drawable.rounded_corners_button_stroke_white)
                onClick {
                    callback.onDislikeClick()
                }
            }
        }

        // This text is outside the weighted block, so it is laid out last at the bottom. Its 28 dp
        // bottom padding keeps it off the screen edge.
        textView {
            gravity = Gravity.CENTER
            textSize = 16f
            setTextColor(color(R.color.white))
            text = string(R.string.rate_us_btn_dont_ask)
            bottomPadding = dip(28)
            onClick {
                callback.onDontAskClick()
            }
        }
    }

    /**
     * These two values are reported through ViewModifier: the view asks to be full screen and not
     * to use the default colours.
     */
    override fun isFullScreen(): Boolean =
        true

    override fun isDefaultColors(): Boolean =
        false
}
