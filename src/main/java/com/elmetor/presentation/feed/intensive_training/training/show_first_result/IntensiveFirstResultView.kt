/*
 * Full-screen vertical Android layout built with Anko that shows the learned-word count, a caption
 * and a begin button on the primary colour. The count is formatted through a plurals resource, and
 * the button click is passed to the Callback given by the owner. The view keeps no state of its
 * own after construction.
 */
package com.elmetor.presentation.feed.intensive_training.training.show_first_result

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
import org.jetbrains.anko.onClick
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

class IntensiveFirstResultView(
        context: Context,
        learnedWords: Int,
        callback: Callback
) : _LinearLayout(context), ViewModifier {

    /**
     * Implemented by the step that shows this view, and this is its only way of reporting back.
     */
    interface Callback {
        fun onBeginClick()
    }

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        backgroundColor = color(R.color.colorPrimary)
        textView {
            lparams(wrapContent, wrapContent) {
                bottomMargin = dip(40)
                leftPadding = dip(32)
                rightPadding = dip(32)
            }
            gravity = Gravity.CENTER
            textSize = 24f
            textColor = color(R.color.white)
            // The headline is the count passed to the constructor, already formatted in its plural
            // form.
            text = learnedWords(learnedWords)
        }
        textView {
            lparams(wrapContent, wrapContent) {
                bottomMargin = dip(90)
                leftPadding = dip(32)
                rightPadding = dip(32)
            }
            gravity = Gravity.CENTER
            textSize = 16f
            textColor = color(R.color.white70)
            text = string(R.string.intensive_training_first_result_timer)
        }
        button {
            // The button has a fixed size of 200 by 48 dp, unlike the wrap-content text views
            // above it.
            lparams(dip(200), dip(48))
            // Turning off all caps keeps the string resource's own casing on the button.
            isAllCaps = false
            text = string(R.string.intensive_training_first_result_btn_begin)
            textColor = color(R.color.colorPrimary)
            textSize = 16f
            backgroundResource = R.drawable.rounded_corners_button_white
            onClick {
                callback.onBeginClick()
            }
        }
    }

    /**
     * The same count is passed twice to plurals, alongside the plural resource.
     */
    private fun learnedWords(learnedWords: Int): String {
        return plurals(R.plurals.intensive_training_first_result_success_learned,
                learnedWords,
                learnedWords)
    }

    /**
     * Tells ViewModifier that this view takes the whole screen and uses the default colours.
     */
    override fun isFullScreen(): Boolean = true

    override fun isDefaultColors(): Boolean = true
}
