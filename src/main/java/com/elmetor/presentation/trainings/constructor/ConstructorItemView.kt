/*
 * Builds a card for one Word in a word-building exercise. The card shows the word's translation, a
 * hint line, and an answer area where the user either adds letters one by one or types the word.
 * Callers add letters with appendLetter, switch between letter mode and typing with
 * setManualInput, and read enteredWord. They then show the result with setAnswerCorrect or
 * setWrongAnswer. correctAnswerLabel holds the letters built so far and later the correct
 * spelling; it and the EditText are shown in turn, and enteredWord reads whichever one is visible.
 */
package com.elmetor.presentation.trainings.constructor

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
import com.elmetor.util.isVisible
import com.elmetor.util.show
import com.elmetor.util.showKeyboard
import com.elmetor.util.string
import org.jetbrains.anko._RelativeLayout
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.include
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.onEditorAction
import org.jetbrains.anko.padding
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class ConstructorItemView(context: Context, private val word: Word) : _RelativeLayout(context) {

    private lateinit var correctAnswerLabel: TextView
    private lateinit var wrongAnswerLabel: TextView
    private lateinit var wordInput: EditText

    /**
     * Starts with no text; only setManualInput sets its text.
     */
    private lateinit var hintLabel: TextView

    init {
        verticalLayout {
                // Fixed height, with a matching minimum, so the card does not grow or shrink as
                // the answer text changes.
                lparams(width = matchParent, height = dip(224))
                gravity = Gravity.CENTER_HORIZONTAL
                backgroundResource = R.drawable.rounded_corners_layout
                minimumHeight = dip(224)
                topPadding = dip(16)

                // This image is created hidden and kept in no field, so no method in this class
                // ever shows it.
                imageView {
                        lparams(width = dip(72), height = dip(72))
                        imageResource = R.drawable.selector_sound
                        backgroundResource = R.drawable.selector_stroke_circle
                        hide()
                    }

                ankoView({ AutoSizeTextView(it, 2) }, theme = 0) {
                        lparams(width = matchParent, height = wrapContent) {
                            leftPadding = dip(12)
                            rightPadding = dip(12)
                        }
                        gravity = Gravity.CENTER
                        textSize = 22f
                        horizontalPadding = dip(20)
                        textColor = color(R.color.mediumBlack)
                        text = word.translation
                    }
                // Kept in a field so setManualInput can switch its text between the typing prompt
                // and the letter-building prompt.
                hintLabel =
                        textView {
                            gravity = Gravity.CENTER
                            topPadding = dip(12)
                            textSize = 14f
                            textColor = color(R.color.lightGray)
                            bottomPadding = dip(25)
                            setAllCaps(true)
                        }

                frameLayout {
                    lparams(width = matchParent, height = dip(1))
                    backgroundColor = color(R.color.dividerGray)
                }

                linearLayout {
                        orientation = LinearLayout.VERTICAL
                        gravity = Gravity.CENTER
                        lparams(width = matchParent, height = matchParent) {
                            bottomPadding = dip(4)
                            topPadding = dip(4)
                        }
                        // The answer column splits its space by weight: 0.2 for the struck-out
                        // wrong answer and 0.8 for the correct or built word, so the correct word
                        // gets most of the room when both are shown.
                        wrongAnswerLabel = ankoView({ AutoSizeTextView(it, 2) }, theme = 0) {
                            gravity = Gravity.CENTER
                            lparams(width = matchParent, weight = 0.2f) {
                                leftPadding = dip(12)
                                rightPadding = dip(12)
                            }
                            textSize = 26f
                            textColor = color(R.color.red)
                            hide()
                        }
                        correctAnswerLabel = ankoView({ AutoSizeTextView(it, 2) }, theme = 0) {
                            gravity = Gravity.CENTER
                            lparams(width = matchParent, weight = 0.8f) {
                                topPadding = dip(4)
                                bottomPadding = dip(4)
                                rightPadding = dip(12)
                                leftPadding = dip(12)
                            }
                            textSize = 26f
                            textColor = color(R.color.mediumBlack)
                        }
                        // Inflated from a layout resource and hidden until setManualInput(true)
                        // shows it.
                        wordInput = include<EditText>(R.layout.edittext) {}
                        wordInput.hide()
                    }
            }

        // Close icon pinned to the top-end corner over the card; it is hidden and not stored, so
        // nothing here shows it.
        imageView {
                lparams {
                    addRule(RelativeLayout.ALIGN_PARENT_END)
                    addRule(RelativeLayout.ALIGN_PARENT_TOP)
                }
                padding = dip(16)
                imageResource = R.drawable.ic_close
                hide()
            }
    }

    /**
     * Replaces whatever the user built with the word's writing in green and hides the input and
     * the wrong-answer line.
     */
    fun setAnswerCorrect() {
        wrongAnswerLabel.hide()
        wordInput.hide()
        correctAnswerLabel.show()
        correctAnswerLabel.text = word.writing
        correctAnswerLabel.textColor = color(R.color.green)
    }

    /**
     * The strikethrough span covers the whole string, for example indices 0 to 4 for "hous", and
     * the correct writing is shown in green underneath.
     */
    fun setWrongAnswer(wrongAnswer: String) {
        wrongAnswerLabel.show()
        val spannableString = SpannableString(wrongAnswer)
        spannableString.setSpan(StrikethroughSpan(), 0, spannableString.length, 0)
        wrongAnswerLabel.text = spannableString
        wordInput.hide()
        correctAnswerLabel.show()
        correctAnswerLabel.text = word.writing
        correctAnswerLabel.textColor = color(R.color.green)
    }

    /**
     * Returning true marks every editor action as handled, so any keyboard action key, such as
     * Done, runs func.
     */
    fun setKeyboardAction(func: () -> Unit) {
        wordInput.onEditorAction { _, _, _ ->
            func.invoke()
            true
        }
    }

    /**
     * Enabling copies the letters already built into the input so typing continues from them.
     * Disabling hides the input without copying typed text back into the label.
     */
    fun setManualInput(enabled: Boolean) {
        wrongAnswerLabel.hide()
        if (enabled) {
            correctAnswerLabel.hide()
            wordInput.show()
            wordInput.requestFocusFromTouch()
            wordInput.showKeyboard()
            // Clearing first and then appending leaves the cursor after the copied letters.
            wordInput.setText("")
            wordInput.append(correctAnswerLabel.text)
            hintLabel.text = string(R.string.label_translate_it)
        } else {
            wordInput.hide()
            correctAnswerLabel.show()
            hintLabel.text = string(R.string.label_build_word_letter)
        }
    }

    /**
     * For example, after building "ca", switching to typing and adding "t", this returns "cat".
     */
    val enteredWord: String
        get() {
            return if (wordInput.isVisible()) {
                wordInput.text.toString()
            } else {
                correctAnswerLabel.text.toString()
            }
        }

    fun appendLetter(letter: Char) {
        // The leading "" makes this String concatenation, because the label's text is a
        // CharSequence; for example "ca" plus 't' gives "cat", and any spans on the old text are
        // lost.
        correctAnswerLabel.text = "" + correctAnswerLabel.text + "" + letter
    }
}
