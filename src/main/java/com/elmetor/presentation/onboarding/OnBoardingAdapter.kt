/*
 * Pager adapter over a fixed list of prebuilt views. It adds each view to the container when its
 * page is created, removes it when the page is destroyed, and uses the view itself as the page
 * key.
 */
package com.elmetor.presentation.onboarding

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

class OnBoardingAdapter(private val items: List<View>) : PagerAdapter() {
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Identity holds because instantiateItem returns the view as its key.
        return view == `object`
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): View {
        val view = items[position]
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    fun getItemByPosition(position: Int): View? {
        // An out-of-range position yields null instead of throwing.
        return items.getOrNull(position)
    }
}
