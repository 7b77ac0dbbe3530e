/*
 * Anko layout builders for the training screen: a toolbar with a menu callback, a fixed view pager
 * for word cards, a "don't know" label, a word grid, and a watcher that ties an EditText cursor to
 * its content.
 */
package app.training

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.widget.EditText
import android.widget.Toolbar
import com.elmetor.R
import org.jetbrains.anko.*
import org.jetbrains.anko.custom.ankoView

private fun _LinearLayout.trainingToolbar(onMenuClick: () -> Unit) =
    include<Toolbar>(R.layout.toolbar) {
        title = getString(R.string.title_training)
        navigationIconResource = R.drawable.abc_ic_ab_back_material
        setTitleTextColor(Color.WHITE)
        inflateMenu(R.menu.construct_word_menu)
        // Every menu item runs the same callback and returns true to mark the click as handled.
        onMenuItemClick {
            onMenuClick()
            true
        }
    }

private fun _LinearLayout.trainingViewPager() =
    ankoView({ NoSwipeViewPager(it) }, 0) {
        // Swiping is turned off, so pages change only from code; side padding with clipToPadding
        // false lets the neighbouring cards show at the edges.
        setupPager()
        lparams(matchParent, dip(232))
        topPadding = dip(8)
        clipToPadding = false
        pageMargin = dip(12)
        horizontalPadding = dip(24)
        setSwipeEnabled(false)
    }

private fun _LinearLayout.createDontKnowButton() =
    textView {
        lparams(wrapContent, wrapContent) {
            // Aligned to the end of the parent layout.
            gravity = Gravity.END
        }
        textSize = 14f
        textColor = getColor(R.color.white)
        text = getString(R.string.label_training_dont_know)
        setAllCaps(true)
        topPadding = dip(15)
        rightPadding = dip(24)
        bottomPadding = dip(16)
    }

fun _LinearLayout.createWordList() =
    ankoView({ WordGridView(it) }, 0) {
        lparams(matchParent, wrapContent)
        horizontalPadding = dip(15)
        addItemDecoration(SpacingDecoration(context))
    }

fun EditText.bindCursorVisibility() {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, j: Int, k: Int) {}
        override fun onTextChanged(charSequence: CharSequence?, i: Int, j: Int, k: Int) {
            // The cursor is shown only while the text holds a non-blank character, so it
            // disappears when the field is empty or whitespace.
            isCursorVisible = !charSequence.isNullOrBlank()
        }
        override fun afterTextChanged(editable: Editable?) {}
    })
}
