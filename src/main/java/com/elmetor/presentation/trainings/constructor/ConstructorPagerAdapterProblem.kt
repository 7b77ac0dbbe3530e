/*
 * Pages the same word views as the plain constructor adapter, with an optional leading page. When
 * isShowRead is true, position 0 becomes a ReadCarefullyView listing readWords and every word
 * moves one page to the right. Word views are stored in a map keyed by position for
 * getViewByPosition. The leading page is stored as null, so a lookup at position 0 never returns a
 * constructor view.
 */
package com.elmetor.presentation.trainings.constructor

import android.support.v4.view.PagerAdapter
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import com.elmetor.data.db.Word
import com.elmetor.presentation.trainings.ReadCarefullyView
import com.elmetor.util.ctx

class ConstructorPagerAdapterProblem(
        private val items:List<Word>,
        private val readWords:List<Word> = listOf(),
        private val isShowRead:Boolean = false
): PagerAdapter() {

    private val viewMap by lazy(LazyThreadSafetyMode.NONE) {
        SparseArray<ConstructorItemView>()
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Each page view is also the key object the pager tracks, so identity comparison is
        // enough.
        return view==`object`
    }

    // An extra leading page holds the words to read when isShowRead is set
    override fun getCount(): Int {
        return if (isShowRead) items.size+1 else items.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): ViewGroup {
        return if(isShowRead){
            if (position==0){
                val view = ReadCarefullyView(container.ctx, readWords)
                container.addView(view)
                viewMap.put(position, null)
                 view
            } else {
                // The page index is shifted back by one to skip the read page; e.g. with three
                // items, pages 1, 2 and 3 show items 0, 1 and 2.
                val item = ConstructorItemView(container.ctx, items[position-1])
                container.addView(item)
                viewMap.put(position, item)
                item;
            }
        } else {
            // Without the read page, positions map straight onto items.
            val item = ConstructorItemView(container.ctx, items[position])
            container.addView(item)
            viewMap.put(position, item)
            item;
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    fun getViewByPosition(position:Int): ConstructorItemView?{
        return viewMap.get(position)
    }
}
