/*
 * Builds the ready-words screen as a centered vertical column on the primary colour. It holds a
 * brain icon, a pluralised message with the ready count and a fixed 200dp white button whose tap
 * calls Callback.onBeginRequested. Unlike DayOverView it asks for the toolbar, and its button is
 * always visible.
 */
package app.training

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout

class ReadyWordsView @JvmOverloads constructor(
        context: Context,
        readyWords: Int,
        callback: ReadyWordsView.Callback
) : ContainerLayout(context), FullScreenView {
    interface Callback {
        fun onBeginRequested()
    }

    override fun isFullScreen(): Boolean = false

    override fun shouldShowToolbar(): Boolean {
        return true
    }

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        backgroundColor = color(com.elmetor.R.color.colorPrimary)

        imageView {
            lparams(dp(80), dp(80))
            imageResource = com.elmetor.R.drawable.ic_brain
            topPadding = dp(5)
            bottomPadding = dp(5)
        }

        textView {
            // The text fills the width with 80dp side padding and sits 40dp below the icon and
            // 125dp above the button.
            lparams(matchParent, LinearLayout.LayoutParams.WRAP_CONTENT) {
                leftPadding = dp(80)
                rightPadding = dp(80)
                topMargin = dp(40)
                bottomMargin = dp(125)
            }

            gravity = Gravity.CENTER
            textSize = 24f
            textColor = color(com.elmetor.R.color.white)
            // readyWords is passed twice: once to choose the locale's plural form and once as the
            // format argument. This lets counts like 1 and 5 use different wording with the number
            // filled in.
            text = quantityString(com.elmetor.R.plurals.label_words_in_day_ready, readyWords, readyWords)
        }

        button {
            lparams(dp(200), dp(48))

            setAllCaps(false)
            text = string(com.elmetor.R.string.feed_btn_begin)
            textSize = 16f
            textColor = color(com.elmetor.R.color.colorPrimary)
            backgroundResource = com.elmetor.R.drawable.rounded_corners_button_white

            onClick {
                callback.onBeginRequested()
            }
        }
    }
}
