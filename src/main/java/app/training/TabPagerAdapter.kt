/*
 * Pager adapter over a fixed list of titled views. Each page's key object is its TabItem, whose
 * view is added to the container, removed from it and matched back to it.
 */
package app.training

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

class TabPagerAdapter(private val items: List<TabItem>) : PagerAdapter() {

  override fun isViewFromObject(view: View, tab: Any) = view == (tab as TabItem).view

  override fun getCount() = items.size

  override fun instantiateItem(container: ViewGroup, position: Int) = items[position].apply {
    container.addView(view)
  }

  override fun destroyItem(container: ViewGroup, position: Int, view: Any) =
      container.removeView((view as TabItem).view)

  override fun getPageTitle(position: Int) = items[position].title

  class TabItem(val title: String, val view: View)
}
