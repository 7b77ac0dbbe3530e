/*
 * Builds three views for a problem-word constructor screen and adds each to the receiving Anko
 * `_LinearLayout` with its own layout params and padding. The pager is visible once added. The
 * "don't know" label and the letters grid start `GONE`, so they stay hidden until their visibility
 * is changed.
 */
package com.elmetor.presentation.problem_words.constructor

import android.view.Gravity
import android.view.View
import com.elmetor.R
import com.elmetor.presentation.base.recycler_adapter.AutofitRecyclerView
import com.elmetor.presentation.base.recycler_adapter.MarginDecorator
import com.elmetor.util.HotViewPager
import com.elmetor.util.color
import com.elmetor.util.setCustomAnimation
import com.elmetor.util.string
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

/**
 * The custom animation is applied inside the factory, before the configuration block runs. `theme
 * = 0` keeps Anko from wrapping the context in a theme.
 */
fun _LinearLayout.trainingViewPagerProblem() = ankoView({ HotViewPager(it).apply { setCustomAnimation() } }, theme = 0) {
    lparams(width = matchParent, height = dip(436))
    topPadding = dip(8)
    // With clipping off and 24dp horizontal padding, the side pages can draw inside the padding
    // area. `pageMargin` keeps a 12dp gap between pages.
    setClipToPadding(false)
    pageMargin = dip(12)
    horizontalPadding = dip(24)
    swipeEnabled = true
}

/**
 * `Gravity.END` in the params aligns the label to the end edge of the parent layout.
 */
fun _LinearLayout.dontKnowLabelProblem() = textView {
    lparams(width = wrapContent, height = wrapContent) {
        gravity = Gravity.END
    }
    textSize = 14f
    textColor = color(R.color.white)
    text = string(R.string.label_training_dont_know)
    isAllCaps = true
    topPadding = dip(15)
    rightPadding = dip(24)
    visibility = View.GONE
    bottomPadding = dip(16)
}

fun _LinearLayout.lettersTableProblem() = ankoView(::AutofitRecyclerView, theme = 0) {
    lparams(width = matchParent, height = wrapContent)
    horizontalPadding = dip(15)
    // The margin decorator spaces the grid cells and gets the view's own context.
    addItemDecoration(MarginDecorator(context))
    visibility = View.GONE
}
