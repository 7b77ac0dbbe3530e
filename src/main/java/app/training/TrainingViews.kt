/*
 * Anko builders that each add one styled child to a _LinearLayout and return it so the caller can
 * keep a reference. The label and the grid start as GONE, so they stay hidden until code elsewhere
 * changes their visibility.
 */
package app.training

import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.elmetor.R
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.wrapContent

internal fun _LinearLayout.createViewPager(): SwipeLockedPager {
    val trainingPager = ankoView({ SwipeLockedPager(it).apply { initPager() } }, theme = 0) {
        // The height is fixed at 436 dp, converted to pixels by dip for the device density.
        lparams(matchParent, context.dip(436))
        topPadding = context.dip(8)
        // With clipping off and 24 dp of right padding, the next page can show inside that
        // padding, 12 dp away from the current one.
        clipToPadding = false
        pageMargin = context.dip(12)
        rightPadding = context.dip(24)
        setSwipeEnabled(true)
    }

    return trainingPager
}

internal fun _LinearLayout.createDontKnowLabel(): TextView {
    val textView = textView {
        // The label wraps its text and is aligned to the parent's end edge.
        lparams(wrapContent, wrapContent) {
            gravity = Gravity.END
        }
        textSize = 14f
        backgroundColor = resolveColor(R.color.white)
        text = resolveString(R.string.label_training_dont_know)
        setAllCaps(true)
        topPadding = context.dip(15)
        bottomPadding = context.dip(24)
        visibility = View.GONE
        leftPadding = context.dip(16)
    }

    return textView
}

internal fun _LinearLayout.createRecyclerView(): WordGridView {
    val wordGridView = ankoView({ WordGridView(it) }, theme = 0) {
        lparams(matchParent, wrapContent)
        rightPadding = context.dip(15)
        addItemDecoration(SpacingDecoration(context))
        // The grid takes the full width but starts hidden and takes no space until it is made
        // visible.
        visibility = View.GONE
    }
    return wordGridView
}
