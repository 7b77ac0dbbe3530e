/*
 * Builds the full-screen first-results page as a centered vertical column on the primary colour.
 * It stacks a large success headline with the learned-word count, a smaller timer note and a white
 * rounded begin button. The only interaction is the button, which is forwarded to the Callback.
 * The surrounding step uses that callback to continue.
 */
package app.training

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import com.elmetor.R

class FirstResultView(context: Context,
                      wordsCount: Int,
                      callback: Callback
) : ContainerLayout(context), FullScreenView {

    init {
        setOrientation(LinearLayout.VERTICAL)
        setGravity(Gravity.CENTER)
        backgroundColor = colorOf(R.color.colorPrimary)

        addItem(textView {
            gravity = Gravity.CENTER
            textSize = 24f
            textColor = colorOf(R.color.white)
            // The headline uses a plural resource, with wordsCount as both the quantity that picks
            // the plural form and the number formatted into it.
            text = formatSuccessText(wordsCount)
            leftPadding = dp(32)
            rightPadding = dp(32)
        }, width = wrapContent, height = wrapContent, block = {
            bottomMargin = dp(40)
        })

        addItem(textView {
            gravity = Gravity.CENTER
            textSize = 16f
            textColor = colorOf(R.color.white70)
            text = stringOf(R.string.intensive_training_first_result_timer)
            leftPadding = dp(32)
            rightPadding = dp(32)
        }, width = wrapContent, height = wrapContent, block = {
            bottomMargin = dp(90)
        })

        addItem(button {
            isAllCaps = false
            text = stringOf(R.string.intensive_training_first_result_btn_begin)
            textColor = colorOf(R.color.colorPrimary)
            textSize = 16f
            backgroundResource = R.drawable.rounded_corners_button_white
            onClick { callback.onBeginClicked() }
        }, width = dp(200), height = dp(48))
    }

    private fun formatSuccessText(wordsCount: Int): String {
        // wordsCount is passed twice: once to choose the plural form and once as the format
        // argument.
        return pluralString(R.plurals.intensive_training_first_result_success_learned, wordsCount, wordsCount)
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun shouldShowToolbar(): Boolean {
        return true
    }

    interface Callback {
        fun onBeginClicked()
    }

}
