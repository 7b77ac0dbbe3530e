/*
 * Builds in code, with Anko, a rounded card that lists words to read. The card has a capitalised
 * caption header, then for each word a 1 dp divider and a row with the word's writing above its
 * translation. The card's height grows with the number of words up to a cap, and the rows share
 * whatever height the header and dividers leave.
 */
package app.training

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.widget.LinearLayout
import com.elmetor.R
import com.elmetor.presentation.trainings.AutoSizeTextView
import org.jetbrains.anko._FrameLayout
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class WordListView(context: Context, words: List<Word>) : _FrameLayout(context) {

    init {
        // The card height in dp is 80 per word plus 80, so 3 words give 320. Four or more words,
        // and an empty list too, get 400, so rows shrink as words are added beyond four.
        val heightDp = when (words.size) {
            1 -> 160
            2 -> 240
            3 -> 320
            4 -> 400
            else -> 400
        }
        // Gives this view its own FrameLayout params, centred horizontally with 32 dp margins on
        // both sides.
        lparams(matchParent, matchParent) {
            gravity = Gravity.CENTER_HORIZONTAL
            leftMargin = dip(32)
            rightMargin = dip(32)
        }
        verticalLayout {
            lparams(matchParent, dip(heightDp))
            setBackgroundResource(R.drawable.rounded_corners_layout)
            // Clips the rows' solid backgrounds to the outline of rounded_corners_layout, so the
            // card's corners stay rounded.
            clipToOutline = true
            textView {
                lparams(matchParent, wrapContent)
                gravity = Gravity.CENTER
                leftPadding = dip(21)
                rightPadding = dip(21)
                textSize = 14f
                letterSpacing = 0.1f
                typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                setTextColor(colorFor(R.color.lightGray))
                maxLines = 2
                text = getString(R.string.carefully_read_these_words)
                isAllCaps = true
            }
            words.forEach { word ->
                frameLayout {
                    lparams(matchParent, dip(1))
                    setBackgroundColor(colorFor(R.color.dividerGray))
                }

                linearLayout {
                    // A weight of 1 on every row splits the card's leftover height equally among
                    // the rows.
                    lparams(width = matchParent, weight = 1f)
                    orientation = LinearLayout.VERTICAL
                    leftPadding = dip(12)
                    rightPadding = dip(12)
                    gravity = Gravity.CENTER
                    setBackgroundColor(colorFor(R.color.word_translate_back_normal))
                    // A theme of 0 passes no theme override when ankoView builds the view.
                    ankoView({ AutoSizeTextView(it, 2) }, theme = 0) {
                        lparams(matchParent, wrapContent)
                        gravity = Gravity.CENTER
                        textSize = 20f
                        typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                        setTextColor(colorFor(R.color.word_translate_variant))
                        text = word.writing
                        isAllCaps = false

                    }
                    ankoView({ AutoSizeTextView(it, 2) }, theme = 0) {
                        lparams(matchParent, wrapContent)
                        gravity = Gravity.CENTER
                        textSize = 16f
                        typeface = Typeface.create("sans-serif", Typeface.NORMAL)
                        setTextColor(colorFor(R.color.lightGray))
                        text = word.translation
                        isAllCaps = false

                    }
                }
            }
        }
    }
}
