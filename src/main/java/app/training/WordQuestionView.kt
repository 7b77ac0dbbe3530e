/*
 * Builds one card of a listening exercise in code: a sound button, a prompt, a divider, an answer
 * area and a close button, with both buttons reporting clicks to the Callback. The answer area
 * holds a hidden red wrong-answer label, an auto-sized correct-answer label and a hidden EditText.
 * The correct-answer label doubles as a buffer for letters added by appendChar until
 * setManualInput switches to the EditText, which is seeded with those letters. showAnswer and
 * setWrongAnswer end the question by writing the word's spelling in green.
 */
package app.training

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.elmetor.R
import com.elmetor.presentation.trainings.AutoSizeTextView

import org.jetbrains.anko.*
import org.jetbrains.anko.custom.ankoView

/**
 * The view has only this code-built constructor, so it cannot be inflated from an XML layout, and
 * lint would warn about that.
 */
@SuppressLint("ViewConstructor")
class WordQuestionView(context: Context,
                       private val word: Word,
                       private val callback: Callback
) : _RelativeLayout(context) {

    private lateinit var promptLabel: TextView
    private lateinit var wrongAnswerLabel: TextView
    private lateinit var correctAnswerLabel: TextView
    private lateinit var wordInput: EditText

    interface Callback {
        fun onSoundClick()
        fun onClose()
    }

    init {
        verticalLayout {
            gravity = Gravity.CENTER_HORIZONTAL
            lparams(matchParent, dip(224))

            backgroundResource = R.drawable.rounded_corners_layout
            topPadding = dip(16)

            imageView {
                lparams(dip(72), dip(72))

                imageResource = R.drawable.selector_sound
                backgroundResource = R.drawable.selector_stroke_circle

                onClick { callback.onSoundClick() }
            }

            promptLabel = textView {
                gravity = Gravity.CENTER
                topPadding = dip(10)

                textSize = 14f
                textColor = color(R.color.lightGray)
                text = string(R.string.audio_training_enter_listened_word)
                bottomPadding = dip(10)
                isAllCaps = true
            }

            frameLayout {
                lparams(matchParent, dip(1))
                backgroundColor = color(R.color.dividerGray)
            }

            linearLayout {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                lparams(matchParent, matchParent) {
                    bottomPadding = dip(4)
                    topPadding = dip(4)
                }

                // Only setWrongAnswer shows this label, and it then takes a fifth of the weighted
                // space above the correct answer.
                wrongAnswerLabel = ankoView({ AutoSizeTextView(it, 2) }, theme = 0) {
                    gravity = Gravity.CENTER
                    lparams(matchParent, weight = 0.2f) {
                        leftPadding = dip(12)
                        rightPadding = dip(12)
                        bottomPadding = dip(4)
                    }

                    textSize = 26f
                    textColor = color(R.color.red)
                    hide()
                }

                correctAnswerLabel = ankoView({ AutoSizeTextView(it, 2) }, theme = 0) {
                    gravity = Gravity.CENTER
                    lparams(matchParent, weight = 0.8f) {
                        leftPadding = dip(12)
                        rightPadding = dip(12)
                    }

                    textSize = 26f
                    textColor = color(R.color.mediumBlack)
                }

                wordInput = include<EditText>(R.layout.edittext) {
                    bindCursorVisibility()
                    hide()
                }
            }
        }

        // This icon is added to the outer RelativeLayout rather than to the card, so it sits over
        // the card's top end corner.
        imageView {
            lparams {
                addRule(RelativeLayout.ALIGN_PARENT_END)
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
            }

            padding = dip(16)
            imageResource = R.drawable.ic_close
            onClick { callback.onClose() }
        }
    }

    fun showAnswer() {
        wrongAnswerLabel.hide()
        wordInput.hide()
        correctAnswerLabel.show()
        correctAnswerLabel.text = word.writing
        correctAnswerLabel.textColor = color(R.color.green)
    }

    fun setWrongAnswer(wrongAnswer: String) {
        wrongAnswerLabel.show()
        val ss = SpannableString(wrongAnswer)
        // The span covers the whole string, so the entire wrong answer is struck through.
        ss.setSpan(StrikethroughSpan(), 0, ss.length, 0)
        wrongAnswerLabel.text = ss
        // The input is hidden and the label is overwritten, so any letters gathered so far are
        // replaced by the word's spelling.
        wordInput.hide()
        correctAnswerLabel.show()
        correctAnswerLabel.text = word.writing
        correctAnswerLabel.textColor = color(R.color.green)
    }

    /**
     * On blank input the listener returns false, which leaves the editor action to default
     * handling, so func runs only when something was typed.
     */
    fun setKeyboardAction(func: () -> Unit) {
        wordInput.onEditorAction { _, _, _ ->
            if (wordInput.text.isNotBlank()) {
                func()
                true
            } else {
                false
            }
        }
    }

    /**
     * Turning manual input off does not copy the EditText contents back into the label, so
     * getEnteredWord then returns the label's earlier text.
     */
    fun setManualInput(enabled: Boolean) {
        wrongAnswerLabel.hide()

        if (enabled) {
            correctAnswerLabel.hide()
            wordInput.show()
            wordInput.requestFocusFromTouch()
            wordInput.focus()
            // continue editing from the letters entered so far
            wordInput.setText("")
            wordInput.append(correctAnswerLabel.text)

        } else {
            wordInput.hide()
            correctAnswerLabel.show()
        }
    }

    /**
     * Visibility chooses the source: after setManualInput(true) it is the EditText, and otherwise
     * it is the label, which holds appended letters or, once answered, the spelling.
     */
    fun getEnteredWord() = if (wordInput.isVisible()) wordInput.text.toString() else correctAnswerLabel.text.toString()

    /**
     * Builds the label text one character at a time, so ca plus r shows car.
     */
    fun appendChar(char: Char) {
        correctAnswerLabel.text = "" + correctAnswerLabel.text + char
    }
}
