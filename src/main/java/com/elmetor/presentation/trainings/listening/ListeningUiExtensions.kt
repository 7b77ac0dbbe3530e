/*
 * Builds the training screen's views inside an Anko vertical layout: a toolbar with a menu, a
 * fixed-height pager, a right-aligned label and a grid that fills the rest. Each builder adds its
 * view to the receiver layout and returns it. Callers therefore invoke them in the order the views
 * should appear, and keep the returned references.
 */
package com.elmetor.presentation.trainings.listening

import android.graphics.Color
import android.view.Gravity
import android.widget.TextView
import android.widget.Toolbar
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
import org.jetbrains.anko.include
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.navigationIconResource
import org.jetbrains.anko.onMenuItemClick
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.wrapContent

fun _LinearLayout.trainingToolbar(onMenuClick: () -> Unit): Toolbar {
    return include<Toolbar>(R.layout.toolbar) {
        title = string(R.string.title_training)
        navigationIconResource = R.drawable.abc_ic_ab_back_material
        setTitleTextColor(Color.WHITE)
        inflateMenu(R.menu.construct_word_menu)
        // Every item in the inflated menu fires the same callback, and returning true marks the
        // click as handled.
        onMenuItemClick {
            onMenuClick()
            true
        }
    }
}

inline fun _LinearLayout.trainingViewPager(): HotViewPager {
    return ankoView({ HotViewPager(it).apply { setCustomAnimation() } }, theme = 0) {
        lparams(width = matchParent, height = dip(224))
        topPadding = dip(8)
        // With clipping off, the 24dp side padding shows the edges of neighbouring pages,
        // separated by the 12dp page margin.
        clipToPadding = false
        pageMargin = dip(12)
        horizontalPadding = dip(24)
        // Turns off swiping on this pager, which leaves page changes to code.
        swipeEnabled = false
    }
}

inline fun _LinearLayout.dontKnowLabel(): TextView {
    return textView {
        lparams(width = wrapContent, height = wrapContent) {
            // END gravity in the parent's layout params pushes the label to the right edge.
            gravity = Gravity.END
        }
        textSize = 14f
        textColor = color(R.color.white)
        text = string(R.string.label_training_dont_know)
        isAllCaps = true
        topPadding = dip(15)
        rightPadding = dip(24)
        bottomPadding = dip(16)
    }
}

inline fun _LinearLayout.lettersTable(): AutofitRecyclerView {
    return ankoView(::AutofitRecyclerView, theme = 0) {
        lparams(width = matchParent, height = matchParent)
        horizontalPadding = dip(15)
        addItemDecoration(MarginDecorator(context))
    }
}
