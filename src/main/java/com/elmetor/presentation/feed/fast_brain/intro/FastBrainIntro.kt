/*
 * Full-screen vertical layout, centred on the primary colour and built with the Anko DSL. It holds
 * a title whose text is a plural string filled with the word count, and a white rounded button
 * that reports a press through the Callback.
 */
package com.elmetor.presentation.feed.fast_brain.intro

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
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.button
import org.jetbrains.anko.dip
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.onClick
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textView

/**
 * The lint warning is suppressed because the class has no (Context, AttributeSet) constructor, so
 * it can only be created from code, not inflated from XML.
 */
@SuppressLint("ViewConstructor")
class FastBrainIntro(
        context: Context,
        wordsCount: Int,
        callback: Callback
) : _LinearLayout(context), ViewModifier {

    /**
     * Both ViewModifier flags return true; what they change is decided by the code that reads
     * them.
     */
    override fun isFullScreen() = true
    override fun isDefaultColors() = true

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER

        setBackgroundColor(color(R.color.colorPrimary))

        textView {
            gravity = Gravity.CENTER
            textSize = 24f
            setTextColor(color(R.color.white))

            // wordsCount is passed twice, once to pick the plural form and once as the format
            // argument, so a count of 4 selects the form for 4 and writes 4 into the text.
            text = plurals(R.plurals.label_words_fast_brain, wordsCount, wordsCount)

            leftPadding = dip(16)
            rightPadding = dip(16)
            // The 60dp bottom padding sets the gap between the title and the button below it.
            bottomPadding = dip(60)
        }

        button {
            lparams(dip(200), dip(48))
            isAllCaps = false
            textSize = 16f
            text = string(R.string.feed_btn_lets_begin)

            setTextColor(color(R.color.colorPrimary))
            setBackgroundResource(R.drawable.rounded_corners_button_white)

            // The button only notifies the callback; moving on is left to the callback's owner.
            onClick {
                callback.onBeginClick()
            }
        }
    }

    /**
     * Implemented by the fast-brain intro step, whose onBeginClick finishes that step.
     */
    interface Callback {
        fun onBeginClick()
    }
}
