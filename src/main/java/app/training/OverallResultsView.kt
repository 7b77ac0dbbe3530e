/*
 * Builds the overall results screen in the same layout as the intermediate one: a score line, a
 * follow-up line and a Yes and No row on the primary colour. Only the second text resource
 * differs. The view keeps no state of its own and reports itself as full-screen with a toolbar.
 * The listener passed to the constructor receives taps, which the step handler turns into the next
 * step.
 */
package app.training

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import com.elmetor.R
import org.jetbrains.anko.*

class OverallResultsView(context: Context,
                         correctTotal: Int,
                         total: Int,
                         callback: OverallResultsListener) : _LinearLayout(context), FullScreenView {
    // The method order here differs from the other listeners, but only the override names matter
    // to implementers.
    interface OverallResultsListener {
        fun onNoClicked()
        fun onYesClicked()
    }

    override fun shouldShowToolbar(): Boolean {
        return true
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER

        backgroundColor = color(R.color.colorPrimary)

        textView {
            gravity = Gravity.CENTER
            textSize = 24f
            textColor = color(R.color.white)
            // The format string is filled with correctTotal and then total. For example, 15
            // correct out of 20 cards fills the first and second placeholders.
            text = string(R.string.final_training_overall_results).format(correctTotal, total)
            topPadding = dip(40)
            leftPadding = dip(32)
            rightPadding = dip(32)
        }


        textView {
            gravity = Gravity.CENTER
            textSize = 18f
            textColor = color(R.color.white70)
            // This line differs from the intermediate view, which uses the next-prompt string in
            // this position.
            text = string(R.string.final_training_overall_results_we_repeat_all_words)
            topPadding = dip(40)
            leftPadding = dip(32)
            rightPadding = dip(32)
        }

        linearLayout {
            gravity = Gravity.CENTER
            lparams(width = matchParent, height = wrapContent)

            // Yes is the outlined primary button with white text. No, which follows, is filled
            // white with primary-coloured text.
            button {
                isAllCaps = false
                text = string(R.string.final_training_intro_btn_yes)
                textSize = 16f
                textColor = color(R.color.white)
                backgroundResource = R.drawable.stroke_rounded_corners_button_primary
                onClick {
                    callback.onYesClicked()
                }
            }.lparams(width = dip(120), height = dip(50)) {
                margin = dip(12)
            }
            button {
                isAllCaps = false
                text = string(R.string.final_training_intro_btn_no)
                textSize = 16f
                textColor = color(R.color.colorPrimary)
                backgroundResource = R.drawable.rounded_corners_button_white
                // Routes the tap to the listener. In the overall-results handler, this starts the
                // day-is-over step.
                onClick {
                    callback.onNoClicked()
                }
            }.lparams(width = dip(120), height = dip(50)) {
                margin = dip(12)
            }

        }

    }
}
