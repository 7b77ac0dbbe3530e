/*
 * Builds parts of the training screen as Anko DSL extensions on _LinearLayout, so each one adds
 * its view to the layout it is called on. They add a swipe-enabled SwipeLockedPager 436dp high, a
 * "don't know" label aligned to the end and a TrainingRecyclerView of letters. The label and the
 * letter list start as GONE and take no space until shown.
 */
package app.training

import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.elmetor.R
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.wrapContent

private fun _LinearLayout.trainingViewPagerProblem(): SwipeLockedPager =
    ankoView({ SwipeLockedPager(it).apply { setupPager() } }, theme = 0) {
        lparams(width = matchParent, height = dip(436))
        topPadding = dip(8)
        // With clipping to padding turned off, content is also drawn inside the 24dp side padding
        // instead of being cut off at it.
        setClipToPadding(false)
        setPageMargin(dip(12))
        horizontalPadding = dip(24)
        setSwipeEnabled(true)
    }

/**
 * The label is upper-cased, white and 14sp, with extra right padding that keeps it clear of the
 * screen edge.
 */
private fun _LinearLayout.createDontKnowButton(): TextView = textView {
    lparams(width = wrapContent, height = wrapContent) {
        gravity = Gravity.END
    }
    textSize = 14f
    textColor = colorFromRes(R.color.white)
    text = stringFromRes(R.string.label_training_dont_know)
    setAllCaps(true)
    topPadding = dip(15)
    rightPadding = dip(24)
    bottomPadding = dip(16)
    visibility = View.GONE
}

private fun _LinearLayout.lettersTableProblem(): TrainingRecyclerView =
    ankoView({ TrainingRecyclerView(it) }, theme = 0) {
        lparams(width = matchParent, height = wrapContent)
        horizontalPadding = dip(15)
        // SpacingDecoration adds the space between letter items.
        addItemDecoration(SpacingDecoration(context))
        visibility = View.GONE
    }
