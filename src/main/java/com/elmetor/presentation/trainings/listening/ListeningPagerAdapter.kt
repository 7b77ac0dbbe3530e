/*
 * Supplies a pager with one ListeningItemView per word in items, built when the pager asks for it,
 * with every view sharing the same callback. Each created view is also kept by position so that
 * callers can reach it later through getViewByPosition.
 */
package com.elmetor.presentation.trainings.listening

import android.support.v4.view.PagerAdapter
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup

import com.elmetor.data.db.Word
import com.elmetor.util.ctx

import kotlin.LazyThreadSafetyMode

class ListeningPagerAdapter(
    private val items: List<Word>,
    private val callback: ListeningItemView.ListeningCallback
) : PagerAdapter() {
    private val viewMap by lazy(LazyThreadSafetyMode.NONE) { SparseArray<ListeningItemView>() }

    /**
     * Each view is its own page key, so a page matches only when the object is that same view.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun getCount(): Int = items.size

    override fun instantiateItem(container: ViewGroup, position: Int): ListeningItemView {
        val view = ListeningItemView(container.ctx, items[position], callback)
        container.addView(view)
        viewMap.put(position, view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    fun getViewByPosition(position: Int): ListeningItemView? {
        return viewMap[position]
    }
}
