/*
 * A grid RecyclerView with five columns that never scrolls vertically. disableAll and enableAll
 * touch only views that are currently its children.
 */
package com.elmetor.presentation.base.recycler_adapter

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import com.elmetor.util.disable
import com.elmetor.util.enable
import org.jetbrains.anko.dip

/**
 * Non-scrolling grid recycler with 5 columns
 */

class AutofitRecyclerView(context: Context) : RecyclerView(context) {

    /**
     * With canScrollVertically returning false, this list takes no vertical drags.
     */
    private val manager = object : GridLayoutManager(context, 5) {
        override fun canScrollVertically() = false
    }

    private var columnWidth = dip(66)

    init {
        layoutManager = manager
        clipToPadding = false
        setHasFixedSize(true)
    }

    fun disableAll() {
        for (i in 0 until childCount) {
            getChildAt(i).disable()
        }
    }

    fun enableAll() {
        for (i in 0 until childCount) {
            getChildAt(i).enable()
        }
    }
}
