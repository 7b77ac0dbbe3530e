/*
 * Builds the second tutorial screen in code, laid out like the first: a vertical, centred column
 * on the primary colour with two white 22sp texts above a 200x48 dp white rounded button. Through
 * ViewModifier it reports itself as full-screen with default colours. Its only event is the button
 * click, which goes to the Callback passed to the constructor.
 */
package com.elmetor.presentation.feed.tutorial.second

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
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.onClick
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

class TutorialSecondPart(
        context: Context,
        callback : Callback
) : _LinearLayout(context), ViewModifier {

    override fun isFullScreen() = true

    override fun isDefaultColors() = true

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER

        backgroundColor = color(R.color.colorPrimary)

        // Bottom margins of 25dp and 120dp space out the texts and push the button down. The
        // padding lines resolve to the TextView itself and pad it by 32dp on each side.
        val onFirstWeekTv = textView {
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

        val forever = textView {
            lparams(width = wrapContent, height = wrapContent) {
                bottomMargin = dip(120)
                leftPadding = dip(32)
                rightPadding = dip(32)
            }
            gravity = Gravity.CENTER
            textSize = 22f
            textColor = color(R.color.white)
            text = string(R.string.feed_tutorial_remember_forever)
        }

        // Because setAllCaps is false, the label keeps its casing from the string resource. The
        // fixed 200x48 dp size matches the button on the first screen.
        val excellent = button {
            lparams(width = dip(200), height = dip(48))
            setAllCaps(false)
            text = string(R.string.feed_tutorial_btn_want_remember)
            textSize = 16f
            textColor = color(R.color.colorPrimary)
            backgroundResource = R.drawable.rounded_corners_button_white

            onClick {
                callback.onNextClick()
            }
        }
    }

    /**
     * Implemented by the SHOW_TUTORIAL_SECOND_PART step, where onNextClick finishes the current
     * step.
     */
    interface Callback {
        fun onNextClick()
    }
}
