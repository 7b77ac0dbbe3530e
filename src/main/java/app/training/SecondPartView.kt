/*
 * Builds the second full-screen tutorial screen in code, laid out like the first: a centered
 * vertical column on the primary color with two white 22sp messages and a 200 by 48dp white
 * rounded button. Tapping the button is the only interaction, and it calls onNextStep on the
 * callback given to the constructor.
 */
package app.training

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import com.elmetor.R
import org.jetbrains.anko.*

class SecondPartView(
    context: Context,
    callback: SecondPartCallback
) : ContainerLayout(context), FullScreenView {

    interface SecondPartCallback {
        fun onNextStep()
    }

    init {
        this.orientation = LinearLayout.VERTICAL
        this.gravity = Gravity.CENTER

        backgroundColor = color(R.color.colorPrimary)

        textView {
            // The horizontal padding here lands on the text view, because the layout params
            // receiver has no padding properties.
            lparams(width = wrapContent, height = wrapContent) {
                bottomMargin = dip(25)
                leftPadding = dip(32)
                rightPadding = dip(32)
            }
            gravity = Gravity.CENTER
            textSize = 22f
            textColor = color(R.color.white)
            text = string(R.string.feed_tutorial_on_first_week)
        }

        textView {
            lparams(width = wrapContent, height = wrapContent) {
                // This 120dp gap is wider than the first screen's 95dp.
                bottomMargin = dip(120)
                leftPadding = dip(32)
                rightPadding = dip(32)
            }
            gravity = Gravity.CENTER
            textSize = 22f
            textColor = color(R.color.white)
            text = string(R.string.feed_tutorial_remember_forever)
        }

        button {
            lparams(width = dip(200), height = dip(48))
            isAllCaps = false
            text = string(R.string.feed_tutorial_btn_want_remember)
            textSize = 16f
            textColor = color(R.color.colorPrimary)
            backgroundResource = R.drawable.rounded_corners_button_white

            onClick { callback.onNextStep() }
        }
    }

    override fun shouldShowToolbar() = true

    override fun isFullScreen() = true
}
