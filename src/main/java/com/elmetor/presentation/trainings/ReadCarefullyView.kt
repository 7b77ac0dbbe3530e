/*
 * Uses Anko to build a rounded card with a caption and one row per word, where each row shows the
 * word's writing above its translation. The card height grows with the number of words, and the
 * rows share the height that is left. Rows are separated by one-pixel dividers.
 */
package com.elmetor.presentation.trainings

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.widget.LinearLayout
import com.elmetor.R
import com.elmetor.data.db.Word
import com.elmetor.util.color
import com.elmetor.util.string
import org.jetbrains.anko.*
import org.jetbrains.anko.custom.ankoView

class ReadCarefullyView(context: Context, words: List<Word>) : _FrameLayout(context) {
    init {
        // The height is 80dp per word plus 80dp, so three words give 320. Zero words, or more than
        // four, fall to 400.
        val height = when (words.size) {
            1 -> 160
            2 -> 240
            3 -> 320
            4 -> 400
            else -> 400
        }

        // These are this frame's own layout params, which center it horizontally with a 32dp inset
        // on each side.
        lparams(matchParent, matchParent) {
            gravity = Gravity.CENTER_HORIZONTAL
            leftMargin = dip(32)
            rightMargin = dip(32)
        }

        verticalLayout {
            lparams(matchParent, dip(height))
            backgroundResource = R.drawable.rounded_corners_layout
            // Clipping to the outline keeps the row backgrounds inside the rounded corners.
            clipToOutline = true

            textView {
                lparams(matchParent, wrapContent)
                gravity = Gravity.CENTER
                topPadding = dip(21)
                bottomPadding = dip(21)
                textSize = 14f
                letterSpacing = 0.1f
                typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                textColor = color(R.color.lightGray)
                // The caption is fixed at exactly two lines, so its height does not depend on how
                // the text wraps.
                lines = 2
                text = string(R.string.carefully_read_these_words)
                isAllCaps = true
            }

            words.forEach { word ->
                // divider between word rows
                frameLayout {
                    lparams(matchParent, dip(1))
                    backgroundColor = color(R.color.dividerGray)
                }

                linearLayout {
                    // Weight 1 splits the leftover card height evenly among the word rows.
                    lparams(width = matchParent, weight = 1f)
                    orientation = LinearLayout.VERTICAL
                    topPadding = dip(12)
                    bottomPadding = dip(12)
                    gravity = Gravity.CENTER
                    backgroundColor = color(R.color.word_translate_back_normal)

                    // The word's writing is shown in 20sp text, and theme 0 applies no theme
                    // override.
                    ankoView({ AutoSizeTextView(it, 2) }, 0) {
                        lparams(matchParent, wrapContent)
                        gravity = Gravity.CENTER
                        textSize = 20f
                        typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                        textColor = color(R.color.word_translate_variant)
                        text = word.writing
                        isAllCaps = false
                    }

                    // The translation sits below the writing in smaller 16sp light-gray text.
                    ankoView({ AutoSizeTextView(it, 2) }, 0) {
                        lparams(matchParent, wrapContent)
                        gravity = Gravity.CENTER
                        textSize = 16f
                        typeface = Typeface.create("sans-serif", Typeface.NORMAL)
                        textColor = color(R.color.lightGray)
                        text = word.translation
                        isAllCaps = false
                    }
                }
            }
        }
    }
}
