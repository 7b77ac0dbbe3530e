/*
 * Builds a white vertical card with a large count of words in training, a pluralized caption under
 * it, and a row that can hold a problem-words tip and a training button. The constructor only
 * builds the views and leaves both row children hidden. init(model, showAnimation) caches the
 * model, fills the texts, shows or hides each row child, fades the row in and starts the count-up.
 * animateBlock, from AnimatedBlock, replays the count-up from the cached model and does nothing
 * before init has been called. Taps on the tip and the button go to the FirstBlockCallback given
 * to the constructor.
 */
package com.elmetor.presentation.statistics.views.blocks

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.elmetor.R
import com.elmetor.presentation.statistics.AnimatedBlock
import com.elmetor.presentation.statistics.ModelFirstBlock
import com.elmetor.presentation.statistics.views.RoundedBackgroundSpan
import com.elmetor.presentation.trainings.AutoSizeTextView
import com.elmetor.util.color
import com.elmetor.util.hide
import com.elmetor.util.plurals
import com.elmetor.util.show
import com.elmetor.util.string
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.button
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.onClick
import org.jetbrains.anko.padding
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

/**
 * Extends Anko's _LinearLayout so the DSL calls in the init block add their views as children of
 * this block.
 */
class FirstBlock(ctx: Context, val callback: FirstBlockCallback) : _LinearLayout(ctx), AnimatedBlock {

    override var animated = false
    private lateinit var countWord: TextView
    private lateinit var wordInTrainingText: TextView
    private lateinit var countProblemWord: TextView
    private lateinit var buttonTraining: Button
    private lateinit var wrapperButton: LinearLayout
    /**
     * Decides whether startAnimate counts up; the init block sets it true, but every init call
     * overwrites it.
     */
    private var showAnimation = false
    /**
     * Last model passed to init; it stays null until then, so startAnimate does nothing before
     * init.
     */
    private var cacheModel: ModelFirstBlock? = null

    init {
        orientation = LinearLayout.VERTICAL
        lparams(width = matchParent, height = wrapContent) {
            padding = context.dip(16)
            gravity = Gravity.CENTER
        }

        backgroundColor = color(R.color.white)

        countWord = textView {
            gravity = Gravity.CENTER
            textSize = 52f
            textColor = color(R.color.colorPrimary)
        }

        wordInTrainingText = textView {
            gravity = Gravity.CENTER
            textColor = color(R.color.word_translate_variant)
            textSize = 20f
            leftPadding = dip(32)
            rightPadding = dip(32)
        }

        wrapperButton = linearLayout {
            lparams(width = matchParent, height = wrapContent) {
                topMargin = context.dip(12)
            }
            gravity = Gravity.CENTER

            // Shares the row width equally with the button through weight 1f when both are shown.
            countProblemWord = ankoView({ AutoSizeTextView(it, 3) }, theme = 0) {
                lparams(width = matchParent, weight = 1f) {}
                gravity = Gravity.CENTER
                textSize = 15f

                onClick {
                    callback.onClickProblemTips()
                }
                // Stays hidden until init sees a positive problem count.
                hide()
            }

            buttonTraining = button {
                lparams(width = matchParent, weight = 1f) {
                    margin = context.dip(12)
                }
                isAllCaps = false
                text = string(R.string.problem_words_intro_btn_train)
                textColor = color(R.color.white)
                textSize = 16f
                backgroundResource = R.drawable.rounded_button_primary

                onClick {
                    callback.onClickTraining()
                }
                hide()
            }
        }

        showAnimation = true
    }

    @SuppressLint("SetTextI18n")
    fun init(modelFirstBlock: ModelFirstBlock, showAnimation: Boolean) {
        cacheModel = modelFirstBlock

        this.showAnimation = showAnimation

        countWord.text = modelFirstBlock.countTrainingWord.toString()
        wordInTrainingText.text = plurals(R.plurals.label_word_in_training, modelFirstBlock.countTrainingWord)


        // A problem count of zero or less hides the tip.
        if (modelFirstBlock.countProblemWord > 0) {
            countProblemWord.show()
            // Html.fromHtml turns the big tag into a size span, so the appended i is drawn larger
            // than the text before it.
            val textProblem = Html.fromHtml(plurals(R.plurals.label_problem_words, modelFirstBlock.countProblemWord, modelFirstBlock.countProblemWord) + " <big>i</big>")

            // The trailing "i" is drawn as a rounded info badge
            val spannableText = SpannableString(textProblem)
            // The range from length - 1 to length covers only the last character; for a
            // 12-character text that is index 11.
            spannableText.setSpan(RoundedBackgroundSpan(color(R.color.lightBlue), color(R.color.white)), spannableText.length - 1, spannableText.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

            countProblemWord.text = spannableText

        } else {
            countProblemWord.hide()
        }


        if (modelFirstBlock.isHideTrainingButton) {
            buttonTraining.hide()
        } else {
            buttonTraining.show()
        }

        // The row fades in from transparent over 500 ms on every init call, whether or not
        // showAnimation is set.
        wrapperButton.alpha = 0f
        wrapperButton.animate().alpha(1f).duration = 500L

        // Called directly, so the count-up replays on each init call made with showAnimation true.
        startAnimate()
    }


    /**
     * Sets the flag and replays the count-up from the cached model, with the showAnimation value
     * from the last init call.
     */
    override fun animateBlock() {
        animated = true
        startAnimate()
    }


    private fun startAnimate() {
        cacheModel?.run {
            if (showAnimation) {
                // Counts from 0 to countTrainingWord over 500 ms and overwrites the text set in
                // init on each frame; for 40, the view shows rising whole numbers and ends on 40.
                ValueAnimator.ofInt(0, countTrainingWord)
                    .setDuration(500L)
                    .apply {
                        addUpdateListener { animation ->
                            countWord.text = animation.animatedValue.toString()
                        }
                        start()
                    }
            }
        }
    }
}
