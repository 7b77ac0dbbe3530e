/*
 * Builds in code a primary-coloured intro screen with an icon, a message built from the number of
 * words still to choose, and a button. The screen keeps no state beyond its child views. It only
 * passes the button click to the Callback it was given, so the caller decides what happens next.
 */
package com.elmetor.presentation.feed.today_words.choose_words_intro

import android.annotation.SuppressLint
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

/**
 * Lint's ViewConstructor warning is suppressed because the only constructor takes a count and a
 * callback, so the view can only be created in code.
 */
@SuppressLint("ViewConstructor")
class ChooseWordsForTodayIntro(
    context: Context,
    wordsCount: Int,
    callback: Callback
) : _LinearLayout(context), ViewModifier {

    interface Callback {
        fun onChooseClick()
    }

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        backgroundColor = color(R.color.colorPrimary)

        imageView {
            lparams(dip(80), dip(80)) {
                // padding is applied to the image view itself
                topPadding = dip(5)
                bottomPadding = dip(5)
            }
            imageResource = R.drawable.ic_user_choose
        }

        textView {
            // Margins go to the layout params, while the horizontal paddings resolve to the text
            // view, as with the icon; the 125 dip bottom margin separates the message from the
            // button.
            lparams(wrapContent, wrapContent) {
                topMargin = dip(40)
                bottomMargin = dip(125)
                leftPadding = dip(40)
                rightPadding = dip(40)
            }
            gravity = Gravity.CENTER
            textSize = 24f
            textColor = color(R.color.white)
            // The same count is passed twice: once to pick the plural form and once to fill the
            // number into the text.
            text = plurals(R.plurals.pick_new_words, wordsCount, wordsCount)
        }

        button {
            lparams(dip(200), dip(48))
            isAllCaps = false
            textSize = 16f
            text = string(R.string.feed_btn_choose)
            textColor = color(R.color.colorPrimary)
            // The white button with primary-coloured text reverses the screen's colours.
            backgroundResource = R.drawable.rounded_corners_button_white

            onClick { callback.onChooseClick() }

        }
    }

    override fun isFullScreen() = false
    override fun isDefaultColors() = true

}
