/*
 * Builds one page of a word-choosing pager in code with Anko. The word's transcription and
 * translation fill the upper area, and a row below holds a speak button and a pair of select and
 * unselect buttons. Each button passes the shown word to a callback from the owner. The view
 * itself swaps which of the two buttons is shown, starting from the selected flag.
 */
package com.elmetor.presentation.choose_words

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.widget.LinearLayout
import com.elmetor.R
import com.elmetor.data.db.Word
import com.elmetor.presentation.trainings.AutoSizeTextView
import com.elmetor.util.color
import com.elmetor.util.hide
import com.elmetor.util.invisible
import com.elmetor.util.show
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.onClick
import org.jetbrains.anko.textColor
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class WordItemView(context: Context,
                   private val word: Word,
                   private val onLearnItClick: (word: Word) -> Unit,
                   private val onDontLearnIt: (word: Word) -> Unit,
                   private val onSpeakingClick: (word: Word) -> Unit,
                   private val selected: Boolean = false) : _LinearLayout(context) {


    companion object {
        /**
         * Delay in milliseconds, here one second, between tapping select and the unselect button
         * replacing it.
         */
        private const val DONT_LEARN_IT_SHOW_TIME = 1000L
    }

    init {
        orientation = VERTICAL
        backgroundResource = R.drawable.rounded_corners_layout
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM

        // Weight 1 makes this block take all the height left over by the button row, so the text
        // is centred in that space and the buttons sit at the bottom.
        val layout = verticalLayout {
            lparams(width = matchParent, weight = 1f)
            orientation = VERTICAL
            gravity = Gravity.CENTER
            // auto-sizing text limited to two lines
            ankoView({ AutoSizeTextView(it, 2) }, theme = 0) {
                typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                gravity = Gravity.CENTER
                textSize = 44f
                horizontalPadding = dip(20)
                text = word.transcription
                textColor = color(R.color.black)
            }
            ankoView({ AutoSizeTextView(it, 2) }, theme = 0) {
                gravity = Gravity.CENTER
                topPadding = dip(8)
                horizontalPadding = dip(20)
                textSize = 18f
                textColor = color(R.color.gray70)
                text = word.translation
            }
        }

        linearLayout {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            this@WordItemView.speaking().onClick { onSpeakingClick(word) }

            val selectBtn = this@WordItemView.buttonSelect()
            val unselectBtn = this@WordItemView.buttonUnSelect()
            // After the learn callback runs, the select button is made invisible at once. Only
            // after DONT_LEARN_IT_SHOW_TIME is it hidden and the unselect button shown, so the
            // swap lags the tap by one second.
            selectBtn.onClick {
                onLearnItClick(word)
                selectBtn.invisible()
                postDelayed({
                    unselectBtn.show()
                    selectBtn.hide()
                }, DONT_LEARN_IT_SHOW_TIME)
            }
            // Unselecting swaps the buttons back at once, with no delay.
            unselectBtn.onClick {
                onDontLearnIt(word)
                unselectBtn.hide()
                selectBtn.show()
            }
            // The starting button comes only from the constructor flag; the view does not look at
            // any selection list later.
            if (selected) {
                unselectBtn.show()
                selectBtn.hide()
            } else {
                unselectBtn.hide()
                selectBtn.show()
            }
        }.lparams(width = matchParent, height = wrapContent)
    }

}
