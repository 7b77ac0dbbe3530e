/*
 * Supplies one WordQuestionPage per Word to a ViewPager. Each page is added to the container and
 * recorded by position, so callers can reach it later through getPage.
 */
package app.training

import android.support.v4.view.PagerAdapter
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup

class WordPagerAdapter3(private val items: List<Word>) : PagerAdapter() {
    private val viewMap by lazy(LazyThreadSafetyMode.NONE) { SparseArray<WordQuestionPage>() }

    /**
     * instantiateItem returns the page view itself as the key object, so a page matches only the
     * same view.
     */
    override fun isViewFromObject(view: View, `object`: Any) = view == `object`

    override fun getCount(): Int = items.size

    fun createPage(container: ViewGroup, position: Int): WordQuestionPage {
        val page = WordQuestionPage(container.viewContext, items[position])
        container.addView(page)
        viewMap.put(position, page)
        return page
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any = createPage(container, position)

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) = container.removeView(view as View)

    fun getPage(position: Int): WordQuestionPage? = viewMap.get(position)
}
