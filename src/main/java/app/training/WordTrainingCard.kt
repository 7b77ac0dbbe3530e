/*
 * Builds a word-training card with Anko: a sound button, a prompt, a divider, and an answer area,
 * plus a close button in the top corner. The answer area holds a struck-through wrong answer, the
 * answer text and a hidden text field. The public methods switch which of those three answer views
 * are visible. An answer is either typed in the field or built character by character in the label
 * through appendCharacter, and getEnteredWord reads whichever one is showing. Taps on the sound
 * and close buttons go straight to the WordCardListener.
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
import org.jetbrains.anko.*
import org.jetbrains.anko.custom.ankoView

class WordTrainingCard(context: Context,
                       private val word: Word,
                       private val callback: WordCardListener): _RelativeLayout(context){

    private lateinit var enterLabel: TextView
    private lateinit var wrongAnswerLabel: TextView
    private lateinit var correctAnswerLabel: TextView
    private lateinit var wordInput: EditText

    init {
        verticalLayout {
            gravity = Gravity.CENTER_HORIZONTAL
            lparams(matchParent, dip(224))
            backgroundResource = R.drawable.rounded_corners_layout
            topPadding = dip(16)

            imageView {
                imageResource = R.drawable.selector_sound
                backgroundResource = R.drawable.selector_stroke_circle
                lparams(dip(72), dip(72))
                onClick { callback.onPlaySound() }
            }

            enterLabel = textView {
                text = string(R.string.audio_training_enter_listened_word)
                textSize = 14f
                setAllCaps(true)
                textColor = color(R.color.lightGray)
                gravity = Gravity.CENTER
                topPadding = dip(10)
                bottomPadding = dip(10)
            }

            frameLayout {
                backgroundColor = color(R.color.dividerGray)
                lparams(matchParent, dip(1))
            }

            linearLayout {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER

                lparams(matchParent, matchParent){
                    bottomPadding = dip(4)
                    topPadding = dip(4)
                }

                // Starts hidden and takes weight 0.2 against the answer label's 0.8, so when both
                // are shown the answer gets most of the height.
                wrongAnswerLabel = ankoView({ AutoSizeTextView(it, 2) }, theme = 0) {
                    gravity = Gravity.CENTER
                    textSize = 26f
                    textColor = color(R.color.red)
                    hide()
                    lparams(width = matchParent, weight = 0.2f){
                        leftPadding = dip(12)
                        rightPadding = dip(12)
                        bottomPadding = dip(4)
                    }
                }

                correctAnswerLabel = ankoView({ AutoSizeTextView(it, 2) }, theme = 0) {
                    gravity = Gravity.CENTER
                    textSize = 26f
                    textColor = color(R.color.mediumBlack)
                    lparams(width = matchParent, weight = 0.8f){
                        leftPadding = dip(12)
                        rightPadding = dip(12)
                    }
                }

                // Inflated from a layout resource and hidden, so the card opens in label mode
                // until setManualInput(true) is called.
                wordInput = include<EditText>(R.layout.edittext) {
                    setCursorVisible()
                    hide()
                }
            }
        }

        imageView {
            imageResource = R.drawable.ic_close

            lparams {
                addRule(RelativeLayout.ALIGN_PARENT_END)
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
            }
            padding = dip(16)

            onClick { callback.onClose() }
        }
    }

    /**
     * Reveals the word's spelling in green and hides both the wrong answer and the input field.
     */
    fun showCorrectAnswer() {
        wrongAnswerLabel.hide()
        wordInput.hide()
        correctAnswerLabel.show()
        correctAnswerLabel.text = word.writing
        correctAnswerLabel.textColor = color(R.color.green)
    }

    fun setWrongAnswer(wrongAnswer: String) {
        wrongAnswerLabel.show()
        val spannableString = SpannableString(wrongAnswer)
        // The span covers 0 to length, so the whole wrong text is crossed out; for example "hous"
        // appears struck through above the correct "house" in green.
        spannableString.setSpan(StrikethroughSpan(), 0, spannableString.length, 0)
        wrongAnswerLabel.text = spannableString

        wordInput.hide()
        correctAnswerLabel.show()
        correctAnswerLabel.text = word.writing
        correctAnswerLabel.textColor = color(R.color.green)
    }

    /**
     * Returning false on blank input skips func and lets the editor action go on to default
     * handling, so an empty or whitespace-only entry never triggers func.
     */
    fun setKeyboardAction(func: () -> Unit) {
        wordInput.onEditorAction { _, _, _ ->
            return@onEditorAction if (wordInput.text.isNotBlank()) {
                func.invoke()
                true
            } else false
        }
    }

    /**
     * The wrong answer is hidden in both modes.
     */
    fun setManualInput(enabled: Boolean) {
        wrongAnswerLabel.hide()
        if (enabled) {
            correctAnswerLabel.hide()
            wordInput.show()
            wordInput.requestFocusFromTouch()
            wordInput.showSoftInput()
            // Clearing first and then appending copies the label's current text into the field and
            // leaves the cursor after it; switching back does not copy typed text into the label.
            wordInput.setText("")
            wordInput.append(correctAnswerLabel.text)
        } else {
            wordInput.hide()
            correctAnswerLabel.show()
        }
    }

    /**
     * Visibility decides the source: typed text when the field is shown, otherwise the label as
     * filled by appendCharacter or by the answer methods.
     */
    fun getEnteredWord(): String =
        if (wordInput.isVisible())
            wordInput.text.toString()
        else
            correctAnswerLabel.text.toString()

    fun appendCharacter(character: Char){
        // Concatenates onto the label's current text, so "ca" plus 't' gives "cat"; the template
        // produces a plain string, so any spans on the previous text are dropped.
        correctAnswerLabel.text = "${correctAnswerLabel.text}${character}"
    }

    interface WordCardListener{
        fun onClose()
        fun onPlaySound()
    }
}
