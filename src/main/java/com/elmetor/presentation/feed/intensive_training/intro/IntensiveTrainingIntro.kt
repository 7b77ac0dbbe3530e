/*
 * Builds, in code with Anko, the intro view that shows how many words are ready for today and
 * offers a button to begin. A brain image, a count label in the correct plural form and a white
 * rounded button sit centred on the primary colour. The button click goes to the given Callback,
 * which is the view's only way of reporting back to the step that opened it.
 */
package com.elmetor.presentation.feed.intensive_training.intro

import android.content.Context
import android.view.Gravity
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
 * wordsCount is used twice in plurals: once to pick the plural form and once as the number shown
 * in the text.
 */
class IntensiveTrainingIntro(context: Context,
                             wordsCount: Int,
                             callback: Callback) : _LinearLayout(context), ViewModifier {

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        backgroundColor = color(R.color.colorPrimary)

        imageView {
            lparams(dip(80), dip(80))
            imageResource = R.drawable.ic_brain
            topPadding = dip(5)
            bottomPadding = dip(5)
        }

        textView {
            // The paddings set inside this lparams block apply to the text view, not to its layout
            // params, and keep the text narrow. The large bottom margin separates the text from
            // the button.
            lparams(wrapContent, wrapContent) {
                leftPadding = dip(80)
                rightPadding = dip(80)
                topMargin = dip(40)
                bottomMargin = dip(125)
            }
            gravity = Gravity.CENTER
            textSize = 24f
            textColor = color(R.color.white)
            text = plurals(R.plurals.label_words_in_day_ready, wordsCount, wordsCount)
        }

        button {
            lparams(dip(200), dip(48))
            setAllCaps(false)
            text = string(R.string.feed_btn_begin)
            textSize = 16f
            textColor = color(R.color.colorPrimary)
            backgroundResource = R.drawable.rounded_corners_button_white
            onClick { callback.onBeginClick() }
        }
    }

    override fun isFullScreen(): Boolean = false

    override fun isDefaultColors(): Boolean = true

    interface Callback {
        fun onBeginClick()
    }
}
