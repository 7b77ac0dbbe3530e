/*
 * The start screen of the repetition flow. On the primary color background it centers an 80dp
 * repetition icon, a label with how many words are waiting to be repeated, and a white rounded
 * Repeat button. Nothing is kept after init: the count only fills the label, and a click is passed
 * on through the nested Callback. Unlike the intermediate results screen, it reports itself as not
 * full screen through ViewModifier.
 */
package com.elmetor.presentation.feed.repetition.intro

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
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.button
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.onClick
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.wrapContent

class RepetitionTrainingIntro(context: Context, wordsCount : Int, callback: Callback) : _LinearLayout(context), ViewModifier {

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        backgroundColor = color(R.color.colorPrimary)

        //Icon
        imageView {
            imageResource = R.drawable.ic_repetition
            topPadding = dip(5)
            bottomPadding = dip(5)
        }.lparams(height = dip(80), width = dip(80))

        //Label with words count
        textView {
            // LayoutParams has no padding property, so inside this lparams block the padding lines
            // still set the text view's own padding, while the margins go to the layout params.
            // The 125dp bottom margin spaces the label from the button.
            lparams(width = wrapContent, height = wrapContent) {
                leftPadding = dip(80)
                rightPadding = dip(80)
                topMargin = dip(40)
                bottomMargin = dip(125)
            }
            gravity = Gravity.CENTER
            textSize = 24f
            textColor = color(R.color.white)
            text = plurals(R.plurals.label_words_in_day_wait_repeat, wordsCount, wordsCount)
        }

        //Repeat button
        button {
            isAllCaps = false
            text = string(R.string.feed_btn_repeat)
            textSize = 16f
            textColor = color(R.color.colorPrimary)
            backgroundResource = R.drawable.rounded_corners_button_white

            onClick { callback.onRepeatClick() }
        }.lparams(width = dip(200), height = dip(48))
    }

    interface Callback {
        fun onRepeatClick()
    }

    override fun isFullScreen() = false
    override fun isDefaultColors() = true
}
