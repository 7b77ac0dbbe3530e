/*
 * Anko builders that add the exercise's widgets to a _LinearLayout: a swipeable pager for word
 * cards, a "don't know" label and an autofitting grid of letter tiles. The label and grid start
 * hidden (GONE).
 */
package com.elmetor.presentation.problem_words.listening

import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.elmetor.R
import com.elmetor.presentation.base.recycler_adapter.AutofitRecyclerView
import com.elmetor.presentation.base.recycler_adapter.MarginDecorator
import com.elmetor.util.HotViewPager
import com.elmetor.util.color
import com.elmetor.util.setCustomAnimation
import com.elmetor.util.string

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
import org.jetbrains.anko._LinearLayout

/**
 * The fixed 436dp height, with side padding and clipToPadding off, lets neighbouring cards show at
 * the edges, separated by the 12dp page margin.
 */
fun _LinearLayout.trainingViewPagerProblem(): HotViewPager = ankoView({ HotViewPager(it).apply { setCustomAnimation() } }, theme = 0) {
    lparams(width = matchParent, height = dip(436))
    topPadding = dip(8)
    clipToPadding = false
    pageMargin = dip(12)
    horizontalPadding = dip(24)
    swipeEnabled = true
}

/**
 * Right-aligned white caps label, hidden until shown.
 */
fun _LinearLayout.dontKnowLabelProblem(): TextView = textView {
    lparams(width = wrapContent, height = wrapContent) {
        gravity = Gravity.END
    }
    textSize = 14f
    textColor = color(R.color.white)
    text = string(R.string.label_training_dont_know)
    setAllCaps(true)
    topPadding = dip(15)
    rightPadding = dip(24)
    bottomPadding = dip(16)
    visibility = View.GONE
}

/**
 * The grid of letter tiles spans the full width. MarginDecorator spaces the items, and the grid
 * stays hidden until shown.
 */
fun _LinearLayout.lettersTableProblem(): AutofitRecyclerView = ankoView({ AutofitRecyclerView(it) }, theme = 0) {
    lparams(width = matchParent, height = wrapContent)
    horizontalPadding = dip(15)
    addItemDecoration(MarginDecorator(context))
    visibility = View.GONE
}
