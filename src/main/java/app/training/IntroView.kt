/*
 * Builds the intro screen for the final training. It shows a plural-aware word count above a No
 * and Yes button row on the primary colour. Unlike both results views, it reports itself as not
 * full-screen while still asking for the toolbar. Taps go only to the listener supplied in the
 * constructor.
 */
package app.training

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import com.elmetor.R
import org.jetbrains.anko.*

class IntroView(context: Context,
                wordsCount: Int,
                callback: IntroListener) : _LinearLayout(context), FullScreenView {
    interface IntroListener {
        fun onYesClicked()
        fun onNoClicked()
    }

    // Returns false here, while both results views return true.
    override fun isFullScreen(): Boolean {
        return false
    }

    override fun shouldShowToolbar(): Boolean {
        return true
    }

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER

        backgroundColor = color(R.color.colorPrimary)
        textView {
            // The 200 dp bottom margin pushes the button row well below the label. The padding
            // lines resolve to the text view itself, because the layout-params receiver has no
            // padding property.
            lparams(width = wrapContent, height = wrapContent) {
                bottomMargin = dip(200)
                leftPadding = dip(32)
                rightPadding = dip(32)
            }
            gravity = Gravity.CENTER
            textSize = 24f
            textColor = color(R.color.white)
            // wordsCount is passed twice: once to pick the plural form and once as the format
            // argument. For example, 1 and 5 can select different forms, with the number inserted
            // into each.
            text = plural(R.plurals.label_words_in_dictionary, wordsCount, wordsCount)
        }

        // No is placed first and Yes second, the reverse of the results screens.
        linearLayout {
            gravity = Gravity.CENTER
            lparams(width = matchParent, height = wrapContent)

            button {
                isAllCaps = false
                text = string(R.string.final_training_intro_btn_no)
                textSize = 16f
                textColor = color(R.color.white)
                backgroundResource = R.drawable.stroke_rounded_corners_button_primary
                onClick {
                    callback.onNoClicked()
                }
            }.lparams(width = dip(120), height = dip(50)) {
                margin = dip(12)
            }

            button {
                isAllCaps = false
                text = string(R.string.final_training_intro_btn_yes)
                textSize = 16f
                textColor = color(R.color.colorPrimary)
                // On this screen Yes gets the filled white style and No gets the outlined one.
                backgroundResource = R.drawable.rounded_corners_button_white
                onClick {
                    callback.onYesClicked()
                }
            }.lparams(width = dip(120), height = dip(50)) {
                margin = dip(12)
            }
        }

    }
}
