/*
 * Builds one card of a listening exercise in code with Anko: a speaker button and a close button
 * that forward taps to a ListeningCallback, a hint, and an answer area. The answer area switches
 * between a two-line auto-sizing label that collects letters through appendLetter, an EditText for
 * typed input, and a struck-through wrong answer above the correct spelling. getEnteredWord reads
 * from whichever of label or input is visible, so setManualInput decides where the answer is read
 * from. All lateinit views are assigned in init, so the public methods can be called as soon as
 * the view exists.
 */
package com.elmetor.presentation.trainings.listening

import android.content.Context
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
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
import org.jetbrains.anko.alignParentEnd
import org.jetbrains.anko.alignParentTop
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.include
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

/**
 * Card for a single Word, whose writing is what both result methods show as the correct spelling.
 */
class ListeningItemView(
    context: Context, private val word: Word, private val callback: ListeningCallback
) : _RelativeLayout(context) {

    private lateinit var wordInput: EditText
    private lateinit var wrongAnswerLabel: TextView
    private lateinit var correctAnswerLabel: TextView
    private lateinit var hintLabel: TextView

    init {
        verticalLayout {
            gravity = Gravity.CENTER_HORIZONTAL
            lparams(matchParent, dip(224))
            backgroundResource = R.drawable.rounded_corners_layout
            topPadding = dip(16)
            imageView {
                imageResource = R.drawable.selector_sound
                backgroundResource = R.drawable.selector_stroke_circle
                onClick { callback.onSpeakClick() }
            }.lparams(dip(72), dip(72))
            hintLabel = textView {
                gravity = Gravity.CENTER
                topPadding = dip(10)
                textSize = 14F
                textColor = color(R.color.lightGray)
                text = string(R.string.audio_training_enter_listened_word)
                bottomPadding = dip(10)
                setAllCaps(true)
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
                // Answer labels fit their text into at most two lines
                wrongAnswerLabel = ankoView({ AutoSizeTextView(it, 2) }, theme = 0) {
                    gravity = Gravity.CENTER
                    // With weights 0.2 and 0.8, leftover height is shared 1:4 between the wrong
                    // and correct labels.
                    lparams(width = matchParent, weight = 0.2F) {
                        leftPadding = dip(12)
                        rightPadding = dip(12)
                        bottomPadding = dip(4)
                    }
                    textSize = 26F
                    textColor = color(R.color.red)
                    // Stays hidden until setWrongAnswer shows it; setManualInput hides it again.
                    hide()
                }
                correctAnswerLabel = ankoView({ AutoSizeTextView(it, 2) }, theme = 0) {
                    gravity = Gravity.CENTER
                    lparams(width = matchParent, weight = 0.8F) {
                        leftPadding = dip(12)
                        rightPadding = dip(12)
                    }
                    textSize = 26F
                    textColor = color(R.color.mediumBlack)
                }
                // The input is inflated from a layout and starts hidden, so the label is the first
                // answer display.
                wordInput = include<EditText>(R.layout.edittext).apply { hide() }
            }
        }
        // Added straight to the RelativeLayout, so it sits over the top-right corner of the card
        // instead of inside the vertical column.
        imageView {
            padding = dip(16)
            imageResource = R.drawable.ic_close
            onClick { callback.onCloseClick() }
        }.lparams { alignParentEnd(); alignParentTop() }
    }

    /**
     * Shows the stored spelling in green whatever was entered, and hides the input and the wrong
     * label.
     */
    fun setAnswerCorrect() {
        wrongAnswerLabel.hide()
        wordInput.hide()
        correctAnswerLabel.show()
        correctAnswerLabel.text = word.writing
        correctAnswerLabel.textColor = color(R.color.green)
    }

    fun setWrongAnswer(wrongAnswer: String) {
        wrongAnswerLabel.show()
        wrongAnswerLabel.text = SpannableString(wrongAnswer).apply {
            // The span runs from 0 to the full length, so the whole wrong answer is struck
            // through.
            setSpan(StrikethroughSpan(), 0, this.length, 0)
        }
        wordInput.hide()
        correctAnswerLabel.show()
        correctAnswerLabel.text = word.writing
        correctAnswerLabel.textColor = color(R.color.green)
    }

    fun setKeyboardAction(func: () -> Unit) {
        // Returning true consumes every editor action, so func runs in place of the default
        // handling; calling this again replaces the earlier listener.
        wordInput.onEditorAction { _, _, _ -> func(); return@onEditorAction true }
    }

    /**
     * Enabling copies the label text into the input: for label "ca", setText("") then append gives
     * "ca" with the cursor after "a". Disabling does not copy typed text back into the label.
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

    /**
     * With the input shown and "cat" typed, this returns "cat"; otherwise it returns the label
     * text, which after a result call is the correct spelling.
     */
    fun getEnteredWord(): String = if (wordInput.isVisible()) wordInput.text.toString() else correctAnswerLabel.text.toString()

    fun appendLetter(letter: Char) {
        // Works even while the label is hidden: "ca" plus 't' becomes "cat".
        correctAnswerLabel.text = "${correctAnswerLabel.text}$letter"
    }

    /**
     * Receives the speaker and close taps wired up in init.
     */
    interface ListeningCallback {
        fun onSpeakClick()
        fun onCloseClick()
    }
}
