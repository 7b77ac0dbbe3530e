/*
 * Builds, in code with the Anko DSL, a centred vertical screen on the primary colour that shows
 * how many words there are and offers a No button and a Yes button. The whole layout is built once
 * in init and keeps no state of its own. The only thing the click listeners hold on to is the
 * Callback passed to the constructor, and each tap is forwarded to it.
 */
package com.elmetor.presentation.feed.final_training.intro

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import com.elmetor.R
import com.elmetor.presentation.base.ViewModifier
import com.elmetor.util.color
import com.elmetor.util.plurals
import com.elmetor.util.string
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.button
import org.jetbrains.anko.dip
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.onClick
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

class FinalTrainingIntro constructor(context: Context, wordsCount: Int, callback: Callback) : _LinearLayout(context), ViewModifier {

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        backgroundColor = color(R.color.colorPrimary)

        textView {
            lparams(wrapContent, wrapContent) {
                // The 200dp bottom margin pushes the label well above the row of buttons, since
                // the parent centres both children vertically as a single group.
                bottomMargin = dip(200)
                leftPadding = dip(32)
                rightPadding = dip(32)
            }
            gravity = Gravity.CENTER

            textSize = 24f
            textColor = color(R.color.white)
            // wordsCount is passed twice: once as the quantity that selects the plural form, and
            // once as the value formatted into the text.
            text = plurals(R.plurals.label_words_in_dictionary, wordsCount, wordsCount)
        }

        linearLayout {
            gravity = Gravity.CENTER
            lparams(matchParent, wrapContent)

            button {
                lparams(dip(120), dip(50)) {
                    margin = dip(12)
                }

                // This keeps the casing of the string resource, because button text is otherwise
                // often shown in capitals by default.
                isAllCaps = false
                text = string(R.string.final_training_intro_btn_no)
                textSize = 16f
                textColor = color(R.color.white)
                // The No button is an outline with white text on the primary background, and the
                // Yes button below is filled white with primary-coloured text. This marks No as
                // the secondary action and Yes as the main one.
                backgroundResource = R.drawable.stroke_rounded_corners_button_primary

                onClick {
                    callback.onNoClick()
                }
            }

            button {
                lparams(dip(120), dip(50)) {
                    margin = dip(12)
                }

                isAllCaps = false
                text = string(R.string.final_training_intro_btn_yes)
                textSize = 16f
                textColor = color(R.color.colorPrimary)
                backgroundResource = R.drawable.rounded_corners_button_white

                onClick {
                    callback.onYesClick()
                }
            }
        }
    }

    /**
     * Both ViewModifier answers are fixed: the view is not full screen and it uses the default
     * colours.
     */
    override fun isFullScreen(): Boolean =
        false

    override fun isDefaultColors(): Boolean =
        true

    /**
     * Each tap calls the matching method once, and nothing stops a repeated tap from calling it
     * again.
     */
    interface Callback {
        fun onYesClick()
        fun onNoClick()
    }

}
