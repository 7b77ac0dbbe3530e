/*
 * Builds a vertical, centred Anko layout on the primary colour for the intermediate results. It
 * has a score line, a prompt line and a row of Yes and No buttons. The view keeps no state. It
 * only forwards button taps to the listener passed in at construction, which the step handler uses
 * to choose the next step.
 */
package app.training

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import com.elmetor.R
import org.jetbrains.anko.*

class IntermediateResultsView(context: Context,
                              correctTotal: Int,
                              total: Int,
                              callback: IntermediateResultsListener) : _LinearLayout(context), FullScreenView {
    // The step handler implements this interface. Each tap calls exactly one of these methods, and
    // the implementation decides which step starts next.
    interface IntermediateResultsListener {
        fun onYesClicked()
        fun onNoClicked()
    }

    override fun shouldShowToolbar(): Boolean {
        return true
    }

    // Reports full-screen mode, which is also true for the overall results view but false for the
    // intro view.
    override fun isFullScreen(): Boolean {
        return true
    }

    // All children are added once, during construction, so the texts and counts are fixed for the
    // life of the view. New numbers need a new instance.
    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER

        backgroundColor = color(R.color.colorPrimary)

        textView {
            gravity = Gravity.CENTER
            textSize = 24f
            textColor = color(R.color.white)
            // The format string receives correctTotal and then total in that order, so it must
            // expect two integer arguments in the same order. For example, 7 and 20 fill its first
            // and second placeholders.
            text = string(R.string.final_training_overall_results).format(correctTotal, total)
            topPadding = dip(40)
            leftPadding = dip(32)
            rightPadding = dip(32)
        }

        textView {
            gravity = Gravity.CENTER
            textSize = 18f
            textColor = color(R.color.white70)
            text = string(R.string.final_training_overall_results_next)
            topPadding = dip(40)
            leftPadding = dip(32)
            rightPadding = dip(32)
        }

        // The button row fills the parent's width and centres both buttons, each 120 by 50 dp with
        // 12 dp margins.
        linearLayout {
            gravity = Gravity.CENTER
            lparams(width = matchParent, height = wrapContent)

            button {
                isAllCaps = false
                text = string(R.string.final_training_intro_btn_yes)
                textSize = 16f
                textColor = color(R.color.white)
                // Here Yes is the outlined primary button and No is the filled white one, the
                // reverse of the intro screen.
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
                onClick {
                    callback.onNoClicked()
                }
            }.lparams(width = dip(120), height = dip(50)) {
                margin = dip(12)
            }
        }

    }
}
