/*
 * Pages Words like the plain adapter. When includeReadPage is set, it puts a WordListView of
 * readWords at position 0 and shifts every word page one slot right.
 */
package app.training

import android.support.v4.view.PagerAdapter
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup

class WordPagerAdapterWithReadPage(private val items: List<Word>,
                                   private val readWords: List<Word>,
                                   private val includeReadPage: Boolean) : PagerAdapter() {
    private val viewMap by lazy(LazyThreadSafetyMode.NONE) { SparseArray<WordQuestionPage>() }

    override fun isViewFromObject(view: View, `object`: Any) = view == `object`

    /**
     * With the read page on, three items give a count of four.
     */
    override fun getCount(): Int {
        return if (includeReadPage) items.size + 1
        else items.size
    }

    fun createPage(container: ViewGroup, position: Int): ViewGroup {
        return if (includeReadPage) {
            if (position == 0) {
                val listView = WordListView(container.viewContext, readWords)
                container.addView(listView)
                // Null is stored for the list page, so getPage(0) yields null instead of a
                // question page.
                viewMap.put(position, null)
                listView

            } else {
                // Subtract one to skip the list page: position 1 maps to items[0].
                val page = WordQuestionPage(container.viewContext, items[position - 1])
                container.addView(page)
                viewMap.put(position, page)
                page
            }

        } else {
            val page = WordQuestionPage(container.viewContext, items[position])
            container.addView(page)
            viewMap.put(position, page)
            page
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any = createPage(container, position)

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) = container.removeView(view as View)

    /**
     * Positions not yet instantiated yield null.
     */
    fun getPage(position: Int): WordQuestionPage? = viewMap.get(position)
}
