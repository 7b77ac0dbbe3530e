/*
 * Serves a fixed list of prebuilt titled views as ViewPager pages, with each Tab used as its own
 * page key.
 */
package com.elmetor.presentation.preferences.levels_themes_settings

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

class LevelsAndThemesSettingsPagerAdapter(private val items: List<Tab>) : PagerAdapter() {

    override fun isViewFromObject(view: View, tab: Any) = view == (tab as Tab).view

    override fun getCount() = items.size

    /**
     * The Tab itself is the page key that isViewFromObject and destroyItem receive back.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Tab {
        container.addView(items[position].view)
        return items[position]
    }

    /**
     * Only detaches the view, so the same instance is reused if the page is created again.
     */
    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView((view as Tab).view)
    }

    override fun getPageTitle(position: Int) = items[position].title

    class Tab(val title: String, val view: View)
}
