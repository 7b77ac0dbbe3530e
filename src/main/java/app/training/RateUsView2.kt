/*
 * Builds a full-screen, accent-coloured view with a star image, a thank-you message and two
 * buttons, stacked in a centred vertical column. The filled white button reports onRateInStore and
 * the outlined one reports onSkip. The view only forwards clicks and leaves navigation to whoever
 * supplies the Callback.
 */
package app.training

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import com.elmetor.R
import org.jetbrains.anko.*

/**
 * Full-screen "rate us" view with a star icon.
 */
class RateUsView2(context: Context, private val callback: Callback) : ContainerLayout(context), FullScreenView {

    // Both methods must be implemented. RateUsStages maps them to the store-page step and the
    // turn-off step.
    interface Callback {
        fun onRateInStore()
        fun onSkip()
    }

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        backgroundColor = getColor(R.color.colorAccent)

        imageView {
            setImageResource(R.drawable.ic_stars)
        }

        textView {
            gravity = Gravity.CENTER
            textSize = 26f
            textColor = getColor(R.color.white)
            text = getString(R.string.rate_us_thx_you_too)
            topPadding = dpToPx(32)
            bottomPadding = dpToPx(62)
            leftPadding = dpToPx(32)
            rightPadding = dpToPx(32)
        }

        button {
            allCaps = false
            text = getString(R.string.rate_us_btn_rate_in_store)
            textSize = 16f
            textColor = getColor(R.color.colorAccent)
            backgroundResource = R.drawable.rounded_corners_button_white
            bindClick { callback.onRateInStore() }
        }.sized(dpToPx(216), dpToPx(56)) {
            bottomMargin = dpToPx(16)
        }

        button {
            allCaps = false
            text = getString(R.string.rate_us_btn_skip)
            textSize = 16f
            textColor = getColor(R.color.white)
            backgroundResource = R.drawable.rounded_corners_button_stroke_white
            bindClick { callback.onSkip() }
        }.sized(dpToPx(216), dpToPx(48))
    }

    override fun isFullScreen(): Boolean = true
    // Unlike ContinueView and RepeatWaitView, this screen hides the toolbar.
    override fun shouldShowToolbar(): Boolean = false
}
