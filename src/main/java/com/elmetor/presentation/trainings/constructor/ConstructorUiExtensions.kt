/*
 * Anko DSL builders for the word-construction training screen. The generic factories register
 * HotViewPager and AutoSizeTextView with ankoView so they can be placed inside any ViewManager
 * block, and the overloads without a lambda pass an empty init block. The screen-specific builders
 * extend _LinearLayout so that lparams produces LinearLayout parameters, and each returns the
 * configured view.
 */
package com.elmetor.presentation.trainings.constructor

import android.graphics.Color
import android.view.Gravity
import android.view.ViewManager
import android.widget.Toolbar

import com.elmetor.R
import com.elmetor.presentation.base.recycler_adapter.AutofitRecyclerView
import com.elmetor.presentation.base.recycler_adapter.MarginDecorator
import com.elmetor.presentation.trainings.AutoSizeTextView
import com.elmetor.util.HotViewPager
import com.elmetor.util.color
import com.elmetor.util.setCustomAnimation
import com.elmetor.util.string

import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.include
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.navigationIconResource
import org.jetbrains.anko.onMenuItemClick
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.wrapContent

fun ViewManager.customViewPager(theme: Int = 0): HotViewPager {
    return customViewPager(theme, {})
}

/**
 * setCustomAnimation is applied inside the factory, so it runs before the caller's init block.
 */
inline fun ViewManager.customViewPager(theme: Int = 0, init: HotViewPager.() -> Unit) = ankoView({ HotViewPager(it).apply { setCustomAnimation() } }, theme) { init() }

fun ViewManager.autoSizeTextView(theme: Int = 0, maxLines: Int = 2): AutoSizeTextView {
    return autoSizeTextView(theme, maxLines, {})
}

/**
 * maxLines is handed to the AutoSizeTextView constructor; autoSizeLinesCount can change the limit
 * later through setMaxAutoSizeLines.
 */
inline fun ViewManager.autoSizeTextView(theme: Int = 0, maxLines: Int = 2, init: AutoSizeTextView.() -> Unit) = ankoView({ AutoSizeTextView(it, maxLines) }, theme) { init() }

inline fun AutoSizeTextView.autoSizeLinesCount(lines: Int = 2) {
    setMaxAutoSizeLines(lines)
}

inline fun _LinearLayout.trainingViewPager() =
        customViewPager {
            lparams(matchParent, context.dip(232))
            topPadding = context.dip(8)
            // With clipping off, the 24dp side padding lets neighbouring pages show at the edges,
            // separated by the 12dp page margin.
            clipToPadding = false
            pageMargin = context.dip(12)
            horizontalPadding = context.dip(24)

            swipeEnabled = false
        }

inline fun _LinearLayout.dontKnowLabel() = textView() {
    lparams(wrapContent, wrapContent) {
        // Gravity.END pushes the label to the end side of the parent.
        gravity = Gravity.END
    }
    textSize = 14f
    textColor = color(R.color.white)
    text = string(R.string.label_training_dont_know)
    setAllCaps(true)
    topPadding = context.dip(15)
    rightPadding = context.dip(24)
    bottomPadding = context.dip(16)
}

/**
 * Theme 0 is passed because this ankoView call takes the theme positionally before the init block.
 */
inline fun _LinearLayout.lettersTable() = ankoView(::AutofitRecyclerView, 0) {
    lparams(matchParent, wrapContent)
    horizontalPadding = context.dip(15)
    addItemDecoration(MarginDecorator(context))
}

inline fun _LinearLayout.trainingToolbar(crossinline onMenuClick: () -> Unit) =
        include<Toolbar>(R.layout.toolbar) {
            title = string(R.string.title_training)
            navigationIconResource = R.drawable.abc_ic_ab_back_material
            setTitleTextColor(Color.WHITE)
            inflateMenu(R.menu.construct_word_menu)
            // The listener calls onMenuClick for any menu item and returns true, marking the click
            // as consumed.
            onMenuItemClick {
                onMenuClick()
                true
            }
        }
