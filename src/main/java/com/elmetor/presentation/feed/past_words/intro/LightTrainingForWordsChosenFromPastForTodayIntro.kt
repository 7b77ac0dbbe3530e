/*
 * Builds, with Anko, a vertical, centred screen on the primary colour. It holds a large white
 * message about training past words and a white rounded begin button. Tapping the button only
 * calls the Callback passed to the constructor, so all navigation is left to its owner.
 */
package com.elmetor.presentation.feed.past_words.intro

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.elmetor.R
import com.elmetor.presentation.base.ViewModifier
import com.elmetor.util.color
import com.elmetor.util.string
import org.jetbrains.anko.*

class LightTrainingForWordsChosenFromPastForTodayIntro(
    context: Context,
    callback: LightTrainingForWordsChosenFromPastForTodayIntro.Callback
) : _LinearLayout(context), ViewModifier {

    // Implemented by the owner of this view to react when the user taps the begin button.
    interface Callback {
        fun onBeginClick()
    }

    init {
        setOrientation(LinearLayout.VERTICAL)
        setGravity(Gravity.CENTER)
        setBackgroundColor(color(R.color.colorPrimary))
        textView {
            lparams(wrapContent, wrapContent) {
                // The 200dp bottom margin keeps a gap between the message and the button placed
                // under it.
                bottomMargin = dip(200)
                leftPadding = dip(32)
                rightPadding = dip(32)
            }
            setGravity(Gravity.CENTER)
            setTextSize(24f)
            setTextColor(color(R.color.white))
            setText(string(R.string.light_training_intro_train_past_words))
        }
        button {
            setAllCaps(false)
            setText(string(R.string.light_training_intro_btn_begin))
            setTextSize(16f)
            setTextColor(color(R.color.colorPrimary))
            setBackgroundResource(R.drawable.rounded_corners_button_white)
            setOnClickListener { callback.onBeginClick() }
        }.lparams(dip(200), dip(48))
    }

    override fun isFullScreen(): Boolean = false

    override fun isDefaultColors(): Boolean = true
}
