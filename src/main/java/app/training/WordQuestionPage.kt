/*
 * Builds one quiz card that shows a word's translation and collects its writing, either letter by
 * letter into a label or typed into an input. The constructor lays out the card once and keeps
 * handles to the input, the wrong and correct answer labels and the hint. The public methods only
 * toggle those views and their text. setManualInput picks the mode, appendChar grows the built
 * answer, enteredWord reads back the active view, and revealAnswer or setWrongAnswer show the
 * expected writing in green.
 */
package app.training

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
import org.jetbrains.anko.padding
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

/**
 * The word's translation is shown as the prompt, and its writing is the expected answer.
 */
class WordQuestionPage(context: Context, private val word: Word) : _RelativeLayout(context) {
    private lateinit var wordInput: EditText
    private lateinit var wrongAnswerLabel: TextView
    private lateinit var correctAnswerLabel: TextView
    private lateinit var hintLabel: TextView

    init {
        // The card is fixed at 224dp high, and its children stack from the top under a 16dp
        // padding.
        verticalLayout {
            gravity = Gravity.CENTER_HORIZONTAL
            lparams(width = matchParent, height = dip(224))
            backgroundResource = R.drawable.rounded_corners_layout
            minimumHeight = dip(224)
            topPadding = dip(16)

            // The sound button and the close icon further down both get beInvisible and keep no
            // handle, so no method here changes them.
            imageView {
                lparams(width = dip(72), height = dip(72))
                imageResource = R.drawable.selector_sound
                backgroundResource = R.drawable.selector_stroke_circle

                beInvisible()
            }

            ankoView({ AutoSizeTextView(it, 2) }, theme = 0) {
                lparams(width = matchParent, height = wrapContent) {
                    leftPadding = dip(12)
                    rightPadding = dip(12)
                }
                gravity = Gravity.CENTER
                textSize = 22f
                horizontalPadding = dip(20)
                setTextColor(getCompatColor(R.color.mediumBlack))

                text = word.translation
            }

            // The hint text stays empty until setManualInput sets it for the chosen mode.
            hintLabel = textView {
                gravity = Gravity.CENTER
                topPadding = dip(12)
                textSize = 14f
                setTextColor(getCompatColor(R.color.lightGray))
                bottomPadding = dip(25)

                isAllCaps = true
            }

            frameLayout {
                lparams(width = matchParent, height = dip(1))
                backgroundColor = getCompatColor(R.color.dividerGray)
            }

            linearLayout {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                lparams(width = matchParent, height = matchParent) {
                    bottomPadding = dip(4)
                    topPadding = dip(4)
                }

                // The wrong and correct labels share the lower area by weights 0.2 and 0.8. The
                // wrong label gets beInvisible until setWrongAnswer calls beVisible.
                wrongAnswerLabel = ankoView({ AutoSizeTextView(it, 2) }, theme = 0) {
                    gravity = Gravity.CENTER
                    lparams(width = matchParent, weight = 0.2f) {
                        leftPadding = dip(12)
                        rightPadding = dip(12)
                    }
                    textSize = 26f
                    setTextColor(getCompatColor(R.color.red))

                    beInvisible()
                }

                correctAnswerLabel = ankoView({ AutoSizeTextView(it, 2) }, theme = 0) {
                    gravity = Gravity.CENTER
                    lparams(width = matchParent, weight = 0.8f) {
                        leftPadding = dip(12)
                        rightPadding = dip(12)
                        topPadding = dip(4)
                        bottomPadding = dip(4)
                    }
                    textSize = 26f
                    setTextColor(getCompatColor(R.color.mediumBlack))
                }

                // The input comes from the edittext layout resource. It gets beInvisible at the
                // start and is set up by setupInput before any mode is chosen.
                wordInput = include<EditText>(R.layout.edittext) {}.apply {
                    beInvisible()
                    setupInput()
                }
            }
        }

        imageView {
            lparams {
                addRule(RelativeLayout.ALIGN_PARENT_END)
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
            }
            padding = dip(16)
            imageResource = R.drawable.ic_close

            beInvisible()
        }
    }

    /**
     * Hides any wrong answer and the input, then writes the expected writing into the correct
     * label in green, replacing any built letters.
     */
    fun revealAnswer() {
        wrongAnswerLabel.beInvisible()
        wordInput.beInvisible()

        correctAnswerLabel.beVisible()
        correctAnswerLabel.text = word.writing
        correctAnswerLabel.setTextColor(getCompatColor(R.color.green))
    }

    fun setWrongAnswer(wrongAnswer: String) {
        wrongAnswerLabel.beVisible()
        // The strikethrough span covers the whole string; for an empty answer it covers nothing.
        wrongAnswerLabel.text = SpannableString(wrongAnswer).apply { setSpan(StrikethroughSpan(), 0, this.length, 0) }
        wordInput.beInvisible()
        correctAnswerLabel.beVisible()
        correctAnswerLabel.text = word.writing
        correctAnswerLabel.setTextColor(getCompatColor(R.color.green))
    }

    fun setKeyboardAction(func: () -> Unit) {
        // Blank or whitespace-only input skips func and makes the lambda return false; otherwise
        // func runs and the lambda returns true.
        wordInput.onEnterKeyClick { _, _, _ ->
            val enteredText = wordInput.text

            if (enteredText.isNotBlank()) {
                func()
                true

            } else false
        }
    }

    /**
     * Call this before collecting an answer; each call also hides any wrong answer left from
     * before.
     */
    fun setManualInput(manual: Boolean) {
        wrongAnswerLabel.beInvisible()

        if (manual) {
            correctAnswerLabel.beInvisible()
            wordInput.beVisible()
            wordInput.requestFocusFromTouch()
            wordInput.showKeyboard()

            // The input is cleared and refilled with the label's current text, so letters already
            // built carry over: a label holding "ca" puts "ca" into the input.
            wordInput.setText("")
            wordInput.append(correctAnswerLabel.text)

            hintLabel.text = string(R.string.label_translate_it)

        } else {
            // Non-manual mode builds the answer in the correct label through appendChar.
            wordInput.beInvisible()
            correctAnswerLabel.beVisible()
            hintLabel.text = string(R.string.label_build_word_letter)
        }
    }

    /**
     * Reads the input only while it is visible and the label otherwise, so the answer comes from
     * the active mode.
     */
    val enteredWord: String
        get() = if (wordInput.isVisible) {
            wordInput.text.toString()
        } else {
            correctAnswerLabel.text.toString()
        }

    fun appendChar(char: Char) {
        // Rebuilds the text as a plain String, so any span is dropped: "ca" plus 't' becomes
        // "cat".
        correctAnswerLabel.text = "${correctAnswerLabel.text}$char"
    }
}
