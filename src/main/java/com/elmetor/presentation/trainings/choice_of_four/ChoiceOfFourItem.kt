/*
 * Builds a vertical card in code with Anko: the word on top, a fixed caption, then for each
 * variant a one-pixel-tall divider followed by a clickable text view. Each variant view is stored
 * in order in a list, so its list position equals its index in stage.variants. A tap calls
 * onAnswerClick with this card's position and the tapped variant's index. The caller later passes
 * an index to showCorrectAnswer or showIncorrectAnswer, which recolor the matching stored view.
 */
package com.elmetor.presentation.trainings.choice_of_four

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.widget.TextView
import com.elmetor.R
import com.elmetor.presentation.trainings.AutoSizeTextView
import com.elmetor.util.color
import com.elmetor.util.string
import org.jetbrains.anko.*
import org.jetbrains.anko.custom.ankoView

class ChoiceOfFourItem(context: Context, stage: ChoiceOfFourPresenter.WordWithVariants, onAnswerClick: (questionId:Int, Int) -> Unit, position: Int) : _LinearLayout(context){

    /**
     * Capacity matches the variant count; the list is first touched and created while init adds
     * views.
     */
    private val variants by lazy { ArrayList<TextView>(stage.variants.size) }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        lparams(matchParent, wrapContent) {
            leftMargin = dip(32)
            rightMargin = dip(32)
        }

        backgroundResource = R.drawable.rounded_corners_layout
        // Clips children to the background's rounded outline so colored variant backgrounds keep
        // the rounded corners.
        clipToOutline = true
        topPadding = dip(16)


        ankoView({ AutoSizeTextView(it, 2) }, theme = 0) {
            lparams(matchParent, wrapContent) {
                leftPadding = dip(12)
                rightPadding = dip(12)
            }
            gravity = Gravity.CENTER
            textSize = 40f
            textColor = color(R.color.black)
            text = stage.word
        }


        textView {
            lparams(matchParent, wrapContent)
            gravity = Gravity.CENTER
            topPadding = dip(21)
            bottomPadding = dip(16)
            textSize = 14f
            letterSpacing = .1f
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            textColor = color(R.color.lightGray)
            text = string(R.string.testing_choose_translate)
            isAllCaps = true
        }

        // The index serves both as the callback argument and as the view's slot in variants.
        stage.variants.withIndex().forEach { (index, text) ->

            frameLayout {
                lparams(matchParent, dip(1))
                backgroundColor = color(R.color.dividerGray)
            }

            variants += ankoView({ AutoSizeTextView(it, 2) }, theme = 0) {
                lparams(matchParent, weight = 1f) {
                    leftPadding = dip(12)
                    rightPadding = dip(12)
                }
                gravity = Gravity.CENTER
                textSize = 20f
                typeface = Typeface.create("sans-serif", Typeface.NORMAL)
                textColor = color(R.color.word_translate_variant)
                this.text = text
                isAllCaps = false
                backgroundResource = R.drawable.selectable_background
                // The lambda captures position and index, so the callback identifies the card and
                // the option.
                onClick { onAnswerClick(position, index) }
            }
        }

    }


    fun showCorrectAnswer(index: Int) {
        // An out-of-range index is ignored here.
        variants.getOrNull(index)?.apply {
            textColor = color(R.color.white)
            backgroundColor = color(R.color.statisticGreen)
        }
    }

    fun showIncorrectAnswer(index: Int) {
        // Unlike showCorrectAnswer, an out-of-range index throws IndexOutOfBoundsException.
        variants[index].apply {
            textColor = color(R.color.red)
            backgroundColor = color(R.color.red50)
        }
    }
}
