/*
 * Builds a centred vertical screen with an icon, a message giving how many new words to pick, and
 * a button that reports taps through Callback.onChoose. The message is filled only after the view
 * is attached, because that is where the preference holder is injected.
 */
package app.training

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.elmetor.App
import com.elmetor.R
import javax.inject.Inject
import org.jetbrains.anko.*

class ChooseWordView(context: Context, callback: Callback) : _LinearLayout(context), FullScreenView {

    interface Callback { fun onChoose() }

    // Injected in onAttachedToWindow, so it cannot be read from the init block.
    @Inject lateinit var appPreference: AppPreferences
    private val wordCountView: TextView


    init {

        orientation = VERTICAL
        gravity = Gravity.CENTER
        backgroundColor = color(R.color.colorAccentBg)


        imageView {
            lparams(dip(100), dip(100))
            imageResource = R.drawable.ic_user_choose
            topPadding = dip(5)
            bottomPadding = dip(5)
        }

        wordCountView = textView {
            lparams(matchParent, wrapContent) {
                leftPadding = dip(32)
                rightPadding = dip(32)
                topMargin = dip(40)
                bottomMargin = dip(80)
            }
            gravity = Gravity.CENTER
            textSize = 24f
            textColor = color(R.color.white)
        }


        button {
            lparams(dip(168), dip(48)) {
                topMargin = dip(30)
            }
            textSize = 16f
            textColor = color(R.color.colorAccent)
            backgroundResource = R.drawable.rounded_corners_button_white
            text = string(R.string.feed_btn_choose)
            setAllCaps(false)
            gravity = Gravity.CENTER
            onClick { callback.onChoose() }
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        App.instance.component().inject(this)
        // Read on every attach, so the count shown follows the stored preference each time the
        // view is attached again.
        val countWords by appPreference.countWordsPreference()
        // The count is both the plural selector and the format argument, so a count of 5 picks the
        // plural form for 5 and prints 5.
        wordCountView.text = quantityString(R.plurals.pick_new_words, countWords, countWords)
    }

    override fun shouldShowToolbar() = true
    override fun isFullScreen() = false
}
