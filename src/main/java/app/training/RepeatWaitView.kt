/*
 * Builds the screen that offers repetition training: an 80dp repetition icon, a plural-aware count
 * of waiting words and a repeat button, centred in a vertical column on the primary colour. A
 * click calls the listener's onRepeat. IntroStages creates this view only when the count is above
 * zero, and it finishes its step from that callback.
 */
package app.training

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import com.elmetor.R
import org.jetbrains.anko.*

/**
 * Shown to user when there are repetition words to review.
 * Displays: icon, label "X word(s) to repeat".
 */
class RepeatWaitView(
    context: Context,
    private val wordsCount: Int,
    private val callback: Listener
) : ContainerLayout(context), FullScreenView {

    // Although the class implements FullScreenView, it reports that it is not full screen and
    // keeps the toolbar.
    override fun isFullScreen(): Boolean = false
    override fun shouldShowToolbar(): Boolean = true

    interface Listener {
        fun onRepeat()
    }

    init {
            setOrientation(LinearLayout.VERTICAL)
            gravity = Gravity.CENTER
            setBackgroundColor(getColor(R.color.colorPrimary))

            imageView {
                setImageResource(R.drawable.ic_repetition)
                topPadding = dpToPx(5)
                bottomPadding = dpToPx(5)
            }.sized(dpToPx(80), dpToPx(80))

            textView {
                leftPadding = dpToPx(80); rightPadding = dpToPx(80)
                gravity = Gravity.CENTER
                textSize = 24f
                setTextColor(getColor(R.color.white))
                // wordsCount both selects the plural form and supplies the number shown in it.
                text = getQuantityString(R.plurals.label_words_in_day_wait_repeat, wordsCount, wordsCount)
            }.withParams {
                // The 125dp bottom margin keeps the button well below the label.
                topMargin = dpToPx(40); bottomMargin = dpToPx(125)
            }

            button {
                allCaps = false
                text = getString(R.string.feed_btn_repeat)
                textSize = 16f
                setTextColor(getColor(R.color.colorPrimary))
                setBackgroundResource(R.drawable.rounded_corners_button_white)
                bindClick { callback.onRepeat() }
            }.sized(dpToPx(200), dpToPx(48))
    }
}
