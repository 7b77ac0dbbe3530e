/*
 * Builds a full-screen, centered intro layout with a label showing the word count and a white
 * rounded button, and reports the button tap to the supplied IntroCallback.
 */
package app.training

import android.content.Context
import android.view.Gravity
import com.elmetor.R
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.button
import org.jetbrains.anko.dip
import org.jetbrains.anko.onClick
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import app.training.bzu

class FastBrainIntroView(
    context: Context,
    wordsCount: Int,
    callback: IntroCallback
) :
    _LinearLayout(context), FullScreenView {

    /**
     * The fast-brain intro step implements this by advancing the stepper.
     */
    interface IntroCallback {
        fun onLetsBegin()
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun shouldShowToolbar(): Boolean {
        return true
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        backgroundColor = color(R.color.colorPrimary)

        val label = textView {
            gravity = Gravity.CENTER
            textSize = 24f
            textColor = color(R.color.white)
            // wordsCount picks the plural form and is also filled into the text, so 8 words shows
            // the plural label with 8 in it.
            text = quantityString(R.plurals.label_words_fast_brain, wordsCount, wordsCount)
            bzu.y(this, dip(16))
            bzu.A(this, dip(16))
            bzu.B(this, dip(60))
        }


        val randomButton = button {
            lparams(dip(200), dip(48))

            isAllCaps = false
            textSize = 16f
            text = string(R.string.feed_btn_lets_begin)

            textColor = color(R.color.colorPrimary)
            backgroundResource = R.drawable.rounded_corners_button_white

            // The tap is passed straight to the callback; the view keeps no record that training
            // began.
            onClick { callback.onLetsBegin() }
        }

    }
}
