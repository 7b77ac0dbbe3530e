/*
 * Builds a full-screen tutorial screen in code: a centered vertical column on the primary color,
 * holding two white 22sp messages and a white rounded button. The button is the only interaction,
 * and it reports through the FirstPartCallback passed to the constructor. The view keeps no other
 * state.
 */
package app.training

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import com.elmetor.R
import org.jetbrains.anko.*

class FirstPartView(
    context: Context,
    callback: FirstPartCallback
) : ContainerLayout(context), FullScreenView {

    interface FirstPartCallback {
        fun onNextStep()
    }

    init {
        this.orientation = LinearLayout.VERTICAL
        this.gravity = Gravity.CENTER

        backgroundColor = color(R.color.colorPrimary)

        textView {
            // Padding set inside lparams still lands on the text view itself, since the layout
            // params receiver has no padding properties of its own.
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

        textView {
            lparams(width = wrapContent, height = wrapContent) {
                // The larger 95dp gap separates the second message from the button.
                bottomMargin = dip(95)
                leftPadding = dip(32)
                rightPadding = dip(32)
            }
            gravity = Gravity.CENTER
            textSize = 22f
            textColor = color(R.color.white)
            text = string(R.string.feed_tutorial_in_your_personal_program)
        }

        button {
            lparams(width = dip(200), height = dip(48))
            isAllCaps = false
            text = string(R.string.feed_tutorial_btn_excellent)
            textSize = 16f
            textColor = color(R.color.colorPrimary)
            backgroundResource = R.drawable.rounded_corners_button_white

            onClick { callback.onNextStep() }
        }
    }

    override fun shouldShowToolbar() = true

    override fun isFullScreen() = true
}
