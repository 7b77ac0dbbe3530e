/*
 * Builds a full-screen prompt without a toolbar that asks whether the user wants to write
 * feedback. The init block stacks, in a centered vertical column on the accent background, a
 * letter icon, the question text and two buttons. Each button only forwards its tap to the
 * callback passed in, so the host decides what follows.
 */
package app.training

import android.content.Context
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import com.elmetor.R

class FeedbackPromptView(
        context: Context,
        callback: FeedbackPromptView.FeedbackPromptCallback
) : ContainerLayout(context), FullScreenView {

    /**
     * These two overrides fulfil FullScreenView: the view hides the toolbar and asks to be shown
     * full screen.
     */
    override fun shouldShowToolbar(): Boolean = false
    override fun isFullScreen(): Boolean = true

    init {
        this@FeedbackPromptView.setOrientation(LinearLayout.VERTICAL)
        this@FeedbackPromptView.gravity = Gravity.CENTER
        this@FeedbackPromptView.backgroundColor = this@FeedbackPromptView.color(R.color.colorAccent)

        this@FeedbackPromptView.imageView {
            imageResource = R.drawable.ic_letter
        }

        this@FeedbackPromptView.textView {
            gravity = Gravity.CENTER
            textSize = 26f
            textColor = color(R.color.white)
            text = string(R.string.rate_us_ask_whats_wrong)
            // The 36dp bottom margin separates the question from the first button; the 62dp top
            // margin pushes it down from the icon.
            bottomMargin = dp(36)
            topMargin = dp(62)
            leftMargin = dp(32)
            rightMargin = dp(32)
        }

        this@FeedbackPromptView.viewOfType<Button> {
            // Only the first button gets a bottom margin, which puts 24dp between the two 216x56dp
            // buttons.
            lparams(width = dp(216), height = dp(56)) {
                bottomMargin = dp(24)
            }
            setAllCaps(false)
            text = string(R.string.rate_us_btn_yes_write)
            textSize = 16f
            textColor = color(R.color.colorAccent)
            backgroundResource = R.drawable.rounded_corners_button_white
            // The click calls the callback directly; the view has no fields of its own, so each
            // tap is passed on without any check.
            clickEvents { callback.onYesWriteFeedback() }
        }

        this@FeedbackPromptView.viewOfType<Button> {
            lparams(width = dp(216), height = dp(56))
            setAllCaps(false)
            text = string(R.string.rate_us_btn_no)
            textSize = 16f
            textColor = color(R.color.white)
            backgroundResource = R.drawable.rounded_corners_button_stroke_white
            clickEvents { callback.onNoFeedback() }
        }
    }

    /**
     * Carries the two answers, yes or no, back to the code that created the view.
     */
    interface FeedbackPromptCallback {
        fun onYesWriteFeedback()

        fun onNoFeedback()
    }
}
