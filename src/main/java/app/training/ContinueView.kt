/*
 * Builds the screen shown between batches of repetition training: a vertical, centred column on
 * the primary colour with a message and one button. The message joins a plural-aware count of
 * remaining words with a continue question. A click calls the listener's onNext, and the stage
 * that created the view decides what follows.
 */
package app.training

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import com.elmetor.R
import org.jetbrains.anko.*

/**
 * Shown between 20-word batches in repetition training.
 * Shows remaining count and "Continue?" question.
 */
class ContinueView(
    context: Context, private val remaining: Int, private val callback: Listener
) : ContainerLayout(context), FullScreenView {

    interface Listener { fun onNext() }

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        backgroundColor = getColor(R.color.colorPrimary)

        textView {
            gravity = Gravity.CENTER
            textSize = 24f
            textColor = getColor(R.color.white)
            // remaining is passed twice, once to pick the plural form and once as the format
            // argument, so counts like 1 and 5 get different wording.
            text = "${getQuantityString(R.plurals.label_problem_words_left, remaining, remaining)}\n${getString(R.string.continue_question)} "
            leftPadding = dpToPx(32); rightPadding = dpToPx(32); bottomPadding = dpToPx(60)
        }

        button {
            allCaps = false
            text = getString(R.string.repetition_training_good_result_btn_next)
            textSize = 16f
            textColor = getColor(R.color.colorPrimary)
            backgroundResource = R.drawable.rounded_corners_button_white
            bindClick { callback.onNext() }
        }.sized(dpToPx(200), dpToPx(48))
    }

    // Reports itself as full screen while still asking for the toolbar.
    override fun isFullScreen() = true
    override fun shouldShowToolbar() = true
}
