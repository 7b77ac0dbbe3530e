/*
 * Extension functions on Anko's _LinearLayout that build the pieces of the training screen: a
 * toolbar, a pager that does not swipe, a "don't know" text label and a recycler for letter tiles.
 * Each builder creates its view from the parent's context, configures it, adds it to the parent
 * layout and returns it to the caller.
 */
package app.training

import android.graphics.Color
import android.view.Gravity
import android.widget.Toolbar
import com.elmetor.R
import org.jetbrains.anko.*
import org.jetbrains.anko.internals.AnkoInternals

internal fun _LinearLayout.createToolbar(onMenuClick: () -> Unit): Toolbar {
    // The inflate call passes false for attachToRoot, so the toolbar is added to the parent only
    // once, by the addView call below.
    val toolbar = AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), 0).layoutInflater
            .inflate(R.layout.toolbar, this, false) as Toolbar
    toolbar.apply {
        title = getString(R.string.title_training)
        navigationIconResource = R.drawable.abc_ic_ab_back_material
        setTitleTextColor(Color.WHITE)
        inflateMenu(R.menu.construct_word_menu)
        // Returning true marks every menu item click as handled.
        onMenuItemClick {
            onMenuClick()
            true
        }
    }
    AnkoInternals.addView(this, toolbar)
    return toolbar
}

private fun _LinearLayout.trainingViewPager(): SwipeLockedPager {
    // The zero passed to wrapContextIfNeeded means no theme is applied on top of the parent's
    // context.
    val pager = SwipeLockedPager(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), 0)).apply {
        setupDefaults()
        lparams(width = matchParent, height = dip(224))
        leftPadding = dip(8)
        // With clipToPadding off, pages can draw into the 8dp left padding instead of being cut
        // off at it.
        clipToPadding = false
        pageMargin = dip(12)
        bottomPadding = dip(24)
        isSwipeEnabled = false
    }
    AnkoInternals.addView(this, pager)
    return pager
}

private fun _LinearLayout.createDontKnowButton() = textView {
    lparams(width = wrapContent, height = wrapContent) {
        gravity = Gravity.END
    }
    textSize = 14f
    textColor = getColor(R.color.white)
    text = getString(R.string.label_training_dont_know)
    setAllCaps(true)
    leftPadding = dip(15)
    topPadding = dip(24)
    rightPadding = dip(16)
}

private fun _LinearLayout.lettersTable(): TrainingRecyclerView {
    val recyclerView = TrainingRecyclerView(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), 0)).apply {
        lparams(width = matchParent, height = matchParent)
        bottomPadding = dip(15)
        // The decoration is built from the recycler's own context, so item spacing uses the same
        // resources as the recycler.
        addItemDecoration(SpacingDecoration(context))
    }
    AnkoInternals.addView(this, recyclerView)
    return recyclerView
}
