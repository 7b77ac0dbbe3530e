/*
 * Builds one swipeable word card that shows a word's transcription and translation above a sound
 * button and a pair of learn / don't-learn buttons. Taps are passed to the callbacks supplied by
 * the caller, and the two learn buttons switch visibility so that only one of them shows at a
 * time. swapButtons picks which one shows first.
 */
package app.training

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import com.elmetor.R
import com.elmetor.presentation.trainings.AutoSizeTextView
import org.jetbrains.anko.custom.ankoView

class WordCardView(
    context: Context,
    private val word: Word,
    private val onLearnItClick: (Word) -> Unit,
    private val onDontLearnIt: (Word) -> Unit,
    private val onSpeakingClick: (Word) -> Unit,
    private val swapButtons: Boolean
) : ContainerLayout(context) {

    init {
        setOrientation(android.widget.LinearLayout.VERTICAL)

        setBackgroundResource(R.drawable.rounded_corners_layout)
        setGravity(Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM)

        linear {
            lparams(LayoutParams.MATCH_PARENT, weight = 1.0f)
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER

            // The top text shows the word's transcription in large medium-weight type, not the
            // word itself.
            ankoView({ AutoSizeTextView(it, 2) }, theme = 0) {
                gravity = Gravity.CENTER
                typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                textSize = 44f
                bottomMargin = dp(20)
                text = word.transcription
                textColor = color(R.color.black)
            }
            ankoView({ AutoSizeTextView(it, 2) }, theme = 0) {
                gravity = Gravity.CENTER
                marginStart = dp(8)
                bottomMargin = dp(20)
                textSize = 18f
                textColor = color(R.color.gray70)
                text = word.translation
            }
        }

        flatLayout {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL

            createSoundButton(this@WordCardView)
                .click {
                    onSpeakingClick(word)
                }

            val learnButton: Button = createLearnButton(this@WordCardView)
            val unlearnButton: Button = createDontLearnButton(this@WordCardView)

            // The callback fires at once and the button is disabled at once, which blocks repeat
            // taps during the 1000 ms before the unlearn button replaces it.
            learnButton.click {
                onLearnItClick(word)
                learnButton.disable()
                postDelayed({
                    unlearnButton.show()
                    learnButton.hide()
                }, 1000)
            }
            // The learn button is enabled again because the learn click left it disabled.
            unlearnButton.click {
                onDontLearnIt(word)
                unlearnButton.hide()
                learnButton.isEnabled = true
                learnButton.show()
            }
            // When true, the card starts in the already-learned state, with only the unlearn
            // button visible.
            if (swapButtons) {
                unlearnButton.show()
                learnButton.hide()
            } else {
                unlearnButton.hide()
                learnButton.show()
            }

        }.lparams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    companion object
}
