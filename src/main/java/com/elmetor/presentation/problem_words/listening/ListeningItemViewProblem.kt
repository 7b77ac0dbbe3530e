/*
 * Builds one listening-exercise card in code with Anko. A vertical column holds a speaker button,
 * an instruction label, a divider and an answer area. A close button sits in the top-end corner of
 * the outer relative layout. The answer area switches between three views: a read-only label that
 * letters are appended to, an editable field for typing, and a struck-through label for a wrong
 * attempt. Speaker and close taps go to the given ListeningCallback, and the host drives the
 * answer state through the public methods.
 */
package com.elmetor.presentation.problem_words.listening

import android.content.Context
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.elmetor.R
import com.elmetor.data.db.Word
import com.elmetor.presentation.trainings.AutoSizeTextView
import com.elmetor.util.color
import com.elmetor.util.hide
import com.elmetor.util.show
import com.elmetor.util.showKeyboard
import com.elmetor.util.string
import com.elmetor.util.isVisible

import org.jetbrains.anko._RelativeLayout
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.layoutInflater
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.onClick
import org.jetbrains.anko.onEditorAction
import org.jetbrains.anko.padding
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.verticalLayout

class ListeningItemViewProblem(context: Context, private val word: Word, private val callback: ListeningCallback) : _RelativeLayout(context) {

    /**
     * All four views are assigned during init, so the public methods can only use them once
     * construction has finished.
     */
    private lateinit var correctAnswerLabel: TextView
    private lateinit var wordInput: EditText
    private lateinit var wrongAnswerLabel: TextView
    private lateinit var hintLabel: TextView

    init {
        verticalLayout {
            gravity = Gravity.CENTER_HORIZONTAL
            backgroundResource = R.drawable.rounded_corners_layout
            topPadding = dip(16)
            // The card has a fixed height of 224dp, and the answer area below fills whatever
            // height the button, hint and divider leave.
            lparams(matchParent, dip(224))

            imageView {
                imageResource = R.drawable.selector_sound
                backgroundResource = R.drawable.selector_stroke_circle
                onClick { callback.onSpeakClick() }

            }.lparams(dip(72), dip(72))

            hintLabel = textView {
                gravity = Gravity.CENTER
                topPadding = dip(10)
                bottomPadding = dip(10)
                textSize = 14f
                textColor = color(R.color.lightGray)
                text = string(R.string.audio_training_enter_listened_word)
                setAllCaps(true)
            }

            frameLayout {
                lparams(matchParent, dip(1))
                backgroundColor = color(R.color.dividerGray)
            }

            linearLayout {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER

                // Setting wrong answer
                wrongAnswerLabel = ankoView({ AutoSizeTextView(it, 2) }, theme = 0) {
                    gravity = Gravity.CENTER
                    leftPadding = dip(12)
                    rightPadding = dip(12)
                    bottomPadding = dip(4)
                    textSize = 26f
                    textColor = color(R.color.red)
                }.lparams(width = matchParent, weight = 0.2f)
                // This label starts hidden. setWrongAnswer shows it, and setAnswerCorrect and
                // setManualInput hide it again.
                wrongAnswerLabel.hide()

                // Setting right answer
                correctAnswerLabel = ankoView({ AutoSizeTextView(it, 2) }, theme = 0) {
                    gravity = Gravity.CENTER
                    leftPadding = dip(12)
                    rightPadding = dip(12)
                    textSize = 26f
                    textColor = color(R.color.mediumBlack)
                }.lparams(width = matchParent, weight = 0.8f)

                // The field is inflated with this layout as parent but not attached, then added
                // explicitly. It starts hidden, so label mode is the default.
                wordInput = context.layoutInflater.inflate(R.layout.edittext, this, false) as EditText
                addView(wordInput)
                wordInput.hide()

                bottomPadding = dip(4)
                topPadding = dip(4)

            }.lparams(matchParent, matchParent)
        }
        // The close button is added after the column, so it is drawn above the column's top-end
        // corner.
        imageView {
            imageResource = R.drawable.ic_close
            padding = dip(16)
            onClick { callback.onCloseClick() }
        }.lparams() { addRule(RelativeLayout.ALIGN_PARENT_END); addRule(RelativeLayout.ALIGN_PARENT_TOP) }
    }

    /**
     * Shows the target word in green, replacing any appended letters and hiding the input field.
     */
    fun setAnswerCorrect() {
        wrongAnswerLabel.hide()
        wordInput.hide()
        correctAnswerLabel.show()
        correctAnswerLabel.text = word.writing
        correctAnswerLabel.textColor = color(R.color.green)
    }

    /**
     * The strikethrough span covers the whole attempt, from 0 to its length. The target word is
     * then shown in green below it, just as in setAnswerCorrect.
     */
    fun setWrongAnswer(wrongAnswer: String) {
        wrongAnswerLabel.show()
        val spannbaleString = SpannableString(wrongAnswer)
        spannbaleString.setSpan(StrikethroughSpan(), 0, spannbaleString.length, 0)
        wrongAnswerLabel.text = spannbaleString

        wordInput.hide()
        correctAnswerLabel.show()
        correctAnswerLabel.text = word.writing
        correctAnswerLabel.textColor = color(R.color.green)
    }

    /**
     * Any editor action from the keyboard runs func, and returning true marks the action as
     * consumed.
     */
    fun setKeyboardAction(func: () -> Unit) {
        wordInput.onEditorAction { _, _, _ ->
            func()
            true
        }
    }

    /**
     * Enabling clears the field and seeds it with the label's current text through append, which
     * leaves the cursor at the end. For example, after appendLetter('c') and appendLetter('a') the
     * field starts as "ca". Disabling does not copy typed text back to the label.
     */
    fun setManualInput(enabled: Boolean) {
        wrongAnswerLabel.hide()
        if (enabled) {
            correctAnswerLabel.hide()
            wordInput.show()
            wordInput.requestFocusFromTouch()
            wordInput.showKeyboard()
            wordInput.setText("")
            wordInput.append(correctAnswerLabel.text)
        } else {
            wordInput.hide()
            correctAnswerLabel.show()
        }
    }

    fun getEnteredWord(): String {
        // Reads whichever view is active: the typed text in manual mode, otherwise the label built
        // by appendLetter or set by a result method.
        return if (wordInput.isVisible()) wordInput.text.toString() else correctAnswerLabel.text.toString()
    }

    fun appendLetter(letter: Char) {
        // Concatenation makes a plain string, so any span on the label is lost. For example, "ca"
        // plus 't' gives "cat".
        correctAnswerLabel.text = "" + correctAnswerLabel.text + "" + letter
    }

    /**
     * Implemented by the host to handle taps on the speaker and close buttons.
     */
    interface ListeningCallback {
        fun onSpeakClick()
        fun onCloseClick()
    }
}
