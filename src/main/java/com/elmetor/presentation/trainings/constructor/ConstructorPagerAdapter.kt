/*
 * Feeds a ViewPager one ConstructorItemView per word, creating each page only when the pager
 * instantiates it. Each created view is stored in a map keyed by position, so callers can reach a
 * page's view later through getViewByPosition.
 */
package com.elmetor.presentation.trainings.constructor

import android.support.v4.view.PagerAdapter
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import com.elmetor.data.db.Word
import com.elmetor.util.ctx

class ConstructorPagerAdapter(
        private val items:List<Word>
):PagerAdapter() {

    private val viewMap by lazy(LazyThreadSafetyMode.NONE) {
        SparseArray<ConstructorItemView>()
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Each page view is its own key object, so the pager matches a view to its page by
        // comparing them directly.
        return view==`object`
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): ConstructorItemView {
        val item = ConstructorItemView(container.ctx, items[position])
        container.addView(item)
        viewMap.put(position, item)
        return item;
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    fun getViewByPosition(position:Int): ConstructorItemView?{
        return viewMap.get(position)
    }
}
