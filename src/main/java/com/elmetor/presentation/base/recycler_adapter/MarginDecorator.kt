/*
 * Pads each side of every RecyclerView item by 9 dp, so neighbouring items end up 18 dp apart.
 */
package com.elmetor.presentation.base.recycler_adapter

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import org.jetbrains.anko.dip

class MarginDecorator(context: Context): RecyclerView.ItemDecoration() {
    private val margin = context.dip(9)

    override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
        // A null outRect is skipped.
        outRect?.set(margin, margin, margin, margin)
    }
}
