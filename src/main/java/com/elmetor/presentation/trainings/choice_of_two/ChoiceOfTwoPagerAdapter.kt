/*
 * Builds one ChoiceOfTwoItem page per word with its variants for a ViewPager and passes the shared
 * callback to each page. Each created page is also stored by position so that callers can reach it
 * later through getViewByPosition. Only the page at position 0 starts its timer when it is
 * created.
 */
package com.elmetor.presentation.trainings.choice_of_two

import android.support.v4.view.PagerAdapter
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup

import com.elmetor.presentation.trainings.choice_of_four.ChoiceOfFourPresenter
import com.elmetor.util.ctx

import kotlin.LazyThreadSafetyMode.NONE

class ChoiceOfTwoPagerAdapter(
        private val items: List<ChoiceOfFourPresenter.WordWithVariants>,
        private val callback: ChoiceOfTwoItem.ChoiceOfTwoCallback
) : PagerAdapter() {

    /**
     * Position-to-page lookup that instantiateItem fills.
     */
    private val viewMap by lazy(NONE) { SparseArray<ChoiceOfTwoItem>() }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Each page object is its own view, so an equality check is enough.
        return view == `object`
    }

    override fun getCount() = items.size

    override fun instantiateItem(container: ViewGroup, position: Int): ChoiceOfTwoItem {
        val item = ChoiceOfTwoItem(container.ctx, items[position], callback)
        container.addView(item)
        viewMap.put(position, item)
        if (position == 0) item.startTimer()
        return item
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    fun getViewByPosition(position: Int): ChoiceOfTwoItem? = viewMap.get(position)

}
