/*
 * Pages a fixed list of prebuilt views. Each page's view serves as its own key: it is added to the
 * container when instantiated and removed when destroyed.
 */
package app.training

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

class ViewPagerAdapter(private val items: List<View>) : PagerAdapter() {

    override fun instantiateItem(container: ViewGroup, position: Int): View {
        val view = items[position]
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount() = items.size

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) = container.removeView(view as View)

    /**
     * Returns null for positions outside the list.
     */
    fun getView(position: Int) = items.getOrNull(position)
}
