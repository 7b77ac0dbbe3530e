/*
 * Builds a white vertical card with a large word counter, a plural caption and a row holding a
 * problem-words label and a training button. bindBlock fills these from a TrainingBlockModel,
 * shows or hides the label and button, fades the row in, and may run the counter animation. Both
 * row views start hidden and only appear through bindBlock, and their clicks go to the
 * TrainingBlockListener passed in. The last bound model is kept in firstBlock, so startAnimation
 * can replay the counter without a new bind.
 */
package app.training

import android.animation.ValueAnimator
import android.content.Context
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.elmetor.R
import com.elmetor.presentation.trainings.AutoSizeTextView
import org.jetbrains.anko.*
import org.jetbrains.anko.custom.ankoView

class TrainingBlockView(ctx: Context, val callback: TrainingBlockListener) : _LinearLayout(ctx) {
    private lateinit var countWord: TextView
    private lateinit var wordInTrainingText: TextView
    private lateinit var countProblemWord: TextView
    private lateinit var buttonTraining: Button
    var animated: Boolean = false
    private lateinit var wrapperButton: LinearLayout
    /**
     * This decides whether animateCount runs; bindBlock overwrites the true set at the end of
     * init.
     */
    private var animateCounter: Boolean = false

    /**
     * Stays null until the first bindBlock, so animateCount does nothing before then.
     */
    private var firstBlock: TrainingBlockModel? = null

    init {
        orientation = LinearLayout.VERTICAL
        lparams(matchParent, wrapContent) {
            padding = dip(16)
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
            lparams(matchParent, wrapContent) {
                topMargin = dip(12)
            }
            gravity = Gravity.CENTER

            // Both row children have weight 1, so they share the row's width.
            countProblemWord = ankoView({ AutoSizeTextView(it, 3) }, theme = 0) {
                lparams(width = matchParent, weight = 1f) {
                }
                gravity = Gravity.CENTER
                textSize = 15f
                onClick { callback.onProblemWordsClick() }
                // Hidden until bindBlock sees a positive problem-word count.
                hide()
            }

            buttonTraining = button {
                lparams(width = matchParent, weight = 1f) {
                    horizontalMargin = dip(12)
                }
                setAllCaps(false)
                text = string(R.string.problem_words_intro_btn_train)
                textColor = color(R.color.white)
                textSize = 16f
                backgroundResource = R.drawable.rounded_button_primary
                onClick { callback.onTrainingClick() }
                hide()
            }
        }
        animateCounter = true
    }

    /**
     * The plain count is written first, so the final value is already shown when the counter
     * animation is off.
     */
    fun bindBlock(modelFirstBlock: TrainingBlockModel, animateCounter: Boolean) {
        firstBlock = modelFirstBlock
        this.animateCounter = animateCounter

        countWord.text = modelFirstBlock.countWord.toString()
        wordInTrainingText.text = plural(R.plurals.label_word_in_training, modelFirstBlock.countWord)
        // A count of zero or less hides the label entirely.
        if (modelFirstBlock.countProblemWord > 0) {
            countProblemWord.show()
            // the trailing "i" is drawn as an info badge
            val problemWord = Html.fromHtml(plural(R.plurals.label_problem_words, modelFirstBlock.countProblemWord, modelFirstBlock.countProblemWord) + " <big>i</big>")
            val result = SpannableString(problemWord)
            // The span covers only the last character, the "i", from length - 1 to length; for a
            // 20-character text that is index 19 to 20.
            result.setSpan(BadgeSpan(color(R.color.lightBlue), color(R.color.white)), result.length - 1, result.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            countProblemWord.text = result
        } else {
            countProblemWord.hide()
        }

        // The button's visibility follows isTrainingHidden on every bind.
        if (modelFirstBlock.isTrainingHidden) {
            buttonTraining.hide()
        } else {
            buttonTraining.show()
        }

        // The row restarts from fully transparent on each bind and fades to opaque over 500 ms;
        // the animator started by animate() needs no explicit start call.
        wrapperButton.alpha = 0f
        val animator = wrapperButton.animate().alpha(1f)
        animator.duration = 500L
        animateCount()
    }

    /**
     * Replays the counter from the stored model; it does nothing if no block has been bound or if
     * the last bind turned the counter off.
     */
    fun startAnimation() {
        this.animated = true
        animateCount()
    }

    private fun animateCount() {
        firstBlock?.let {
            if (animateCounter) {
                // Counts up from 0 to countWord over 500 ms and rewrites the text on each frame,
                // so for countWord 40 the label runs from 0 up to 40 and ends on the real value.
                val animator = ValueAnimator.ofInt(0, it.countWord).setDuration(500)
                animator.addUpdateListener { animation ->
                    countWord.text = animation.animatedValue.toString()
                }
                animator.start()
            }
        }
    }
}
