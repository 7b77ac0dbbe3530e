/*
 * Builds the full-screen do-you-like-the-app screen. An outer vertical layout holds a weighted
 * inner column with a heart icon, the question, and like and dislike buttons, with a don't-ask
 * text beneath it. Each of the three controls calls one RateUsCallback method and does nothing
 * else, so all navigation stays with the caller.
 */
package app.training

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.widget.Button
import com.elmetor.R

/**
 * ViewConstructor is suppressed because the view takes a callback instead of the inflation
 * constructors.
 */
@SuppressLint("ViewConstructor", "CustomViewStyle")
class RateUsView(
        context: Context,
        rateUsCallback: RateUsView.RateUsCallback)
    : ContainerLayout(context), FullScreenView {

    /**
     * Each method matches one control on the screen; the view calls exactly one of them per tap.
     */
    interface RateUsCallback {
        fun onLike()
        fun onDislike()
        fun onDontAsk()
    }

    override fun isFullScreen(): Boolean = true
    override fun shouldShowToolbar(): Boolean = false

    init {
        orientation = VERTICAL
        backgroundColor = color(R.color.colorAccent)

        verticalLayout {
            gravity = Gravity.CENTER
            // A height of 0 with weight 1 makes the inner column fill all the space the bottom
            // text leaves, so its content is centered in that area.
            lparams(width = matchParent, height = 0) {
                weight = 1f
            }
            imageView {
                imageResource = R.drawable.ic_heart
            }
            textView {
                gravity = Gravity.CENTER
                textSize = 26f
                textColor = color(R.color.white)
                text = string(R.string.rate_us_do_you_like_app)
                bottomMargin = dp(35)
                topMargin = dp(60)
                leftMargin = dp(32)
                rightMargin = dp(32)
            }
            viewOfType<Button> {
                // The bottom margin puts 24dp between the like and dislike buttons.
                lparams(width = dp(216), height = dp(48)) {
                    bottomMargin = dp(24)
                }
                setAllCaps(false)
                text = string(R.string.rate_us_btn_like)
                textSize = 16f
                textColor = color(R.color.colorAccent)
                backgroundResource = R.drawable.rounded_corners_button_white
                clickEvents {
                    rateUsCallback.onLike()
                }
            }
            viewOfType<Button> {
                lparams(width = dp(216), height = dp(48))
                setAllCaps(false)
                text = string(R.string.rate_us_btn_dislike)
                textSize = 16f
                textColor = color(R.color.white)
                backgroundResource = R.drawable.rounded_corners_button_stroke_white
                clickEvents {
                    rateUsCallback.onDislike()
                }
            }
        }
        // Don't-ask is a plain clickable text outside the weighted column, so it stays pinned
        // under it at the bottom of the screen.
        textView {
            gravity = Gravity.CENTER
            textSize = 16f
            textColor = color(R.color.white)
            text = string(R.string.rate_us_btn_dont_ask)
            topMargin = dp(28)
            clickEvents {
                rateUsCallback.onDontAsk()
            }
        }
    }
}
