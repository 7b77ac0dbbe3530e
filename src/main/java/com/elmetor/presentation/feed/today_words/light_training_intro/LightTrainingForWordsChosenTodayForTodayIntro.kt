/*
 * Builds in code a primary-coloured intro screen with a centred message and a begin button. The
 * view keeps no state of its own. It only reports the button click to the Callback it was given,
 * and that callback decides what follows.
 */
package com.elmetor.presentation.feed.today_words.light_training_intro

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import com.elmetor.R
import com.elmetor.presentation.base.ViewModifier
import com.elmetor.util.color
import com.elmetor.util.string
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.button
import org.jetbrains.anko.dip
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.onClick
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView

/**
 * Lint's ViewConstructor warning is suppressed because the only constructor also takes a callback,
 * so the view can only be created in code.
 */
@SuppressLint("ViewConstructor")
class LightTrainingForWordsChosenTodayForTodayIntro(
    context: Context,
    callback: Callback
) : _LinearLayout(context), ViewModifier {

    interface Callback {
        fun onBeginClick()
    }

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        backgroundColor = color(R.color.colorPrimary)

        textView {
            gravity = Gravity.CENTER
            textSize = 24f
            textColor = color(R.color.white)
            text = string(R.string.light_training_intro_great_lets_train_it)
            // These paddings are set on the text view itself; the 60 dip bottom padding keeps the
            // message apart from the button below.
            leftPadding = dip(32)
            rightPadding = dip(32)
            bottomPadding = dip(60)
        }

        button {
            lparams(dip(200), dip(48))
            // Caps are turned off so the label keeps the casing of its string resource.
            isAllCaps = false
            text = string(R.string.light_training_intro_btn_begin)
            textSize = 16f
            textColor = color(R.color.colorPrimary)
            backgroundResource = R.drawable.rounded_corners_button_white

            onClick { callback.onBeginClick() }

        }
    }

    override fun isFullScreen() = false
    override fun isDefaultColors() = true
}
