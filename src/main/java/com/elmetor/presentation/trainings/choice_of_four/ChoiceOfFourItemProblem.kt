/*
 * Builds one quiz card as a vertical layout: the word to translate, a caption, and then one
 * clickable answer row per variant, with each row preceded by a thin divider. Variant rows are
 * created in the same order as stage.variants. Tapping a row reports only its index through
 * onAnswerClick. The owner later passes that index back to showCorrectAnswer or
 * showIncorrectAnswer to recolour the row, so marking an answer relies on the order in which the
 * rows were built.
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
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.onClick
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.wrapContent

class ChoiceOfFourItemProblem(context: Context, stage: ChoiceOfFourPresenter.WordWithVariants, onAnswerClick: (Int) -> Unit): _LinearLayout(context) {

    /**
     * Filled during init, one entry per variant in list order. The index a row reports on click is
     * therefore also its position here. The capacity is preset to the variant count.
     */
    private val variants by lazy {
        ArrayList<TextView>(stage.variants.size)
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        lparams(matchParent, wrapContent) {
            leftMargin = dip(32)
            rightMargin = dip(32)
        }
        backgroundResource = R.drawable.rounded_corners_layout
        // Clips the card and its children's backgrounds to the outline of the rounded background
        // drawable, so the square answer rows don't poke past the rounded corners.
        clipToOutline = true
        topPadding = dip(16)
        // Word text, limited to two lines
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
            bottomPadding = dip(51)
            textSize = 14f
            letterSpacing = .1f
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            textColor = color(R.color.lightGray)
            text = string(R.string.testing_choose_translate)
            setAllCaps(true)
        }
        // A divider is added before every variant, including the first. With four variants there
        // are four dividers, and the first one separates the caption from the answer rows.
        stage.variants.forEachIndexed { index, s ->
            frameLayout {
                lparams(matchParent, dip(1))
                backgroundColor = color(R.color.dividerGray)
            }
            ankoView({ AutoSizeTextView(it, 2) }, theme = 0) {
                // The row is stored before any click can reach it, so variants[i] is always the
                // row that was built for stage.variants[i].
                variants.add(this)
                lparams(width = matchParent, weight = 1f) {
                    leftPadding = dip(12)
                    rightPadding = dip(12)
                }
                gravity = Gravity.CENTER
                textSize = 20f
                typeface = Typeface.create("sans-serif", Typeface.NORMAL)
                textColor = color(R.color.word_translate_variant)
                text = s
                setAllCaps(false)
                backgroundColor = color(R.color.word_translate_back_normal)
                backgroundResource = R.drawable.selectable_background
                // The callback receives the position captured by forEachIndexed, not the variant
                // text, so duplicate texts are still told apart.
                onClick { onAnswerClick(index) }
            }
        }
    }

    /**
     * The index must be in 0 until stage.variants.size, or the list lookup throws. Neither method
     * resets a row that was marked earlier, so calls add up.
     */
    fun showCorrectAnswer(index: Int) {
        variants[index].run {
            textColor = color(R.color.white)
            backgroundColor = color(R.color.statisticGreen)
        }
    }

    fun showIncorrectAnswer(index: Int) {
        variants[index].run {
            textColor = color(R.color.red)
            backgroundColor = color(R.color.red50)
        }
    }

}
