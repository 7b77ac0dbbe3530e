/*
 * Feeds a ViewPager with one question page per word and, in manual mode, a leading page that lists
 * the words already read. Each created page is recorded by position in viewMap so that callers can
 * reach it through getPage, and the list page is recorded as null.
 */
package app.training

import android.support.v4.view.PagerAdapter
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup

import kotlin.LazyThreadSafetyMode

class WordPagerAdapter2(private val items:List<Word>,
                private val callback: WordQuestionView.Callback,
                private val readWords:List<Word>,
                private val manualMode:Boolean): PagerAdapter() {

    /**
     * Created on first use without locking. Its keys are adapter positions, not item indexes.
     */
    private val viewMap by lazy(LazyThreadSafetyMode.NONE) { SparseArray<WordQuestionView?>() }

    override fun isViewFromObject(view: View, `object`: Any) = view==`object`

    /**
     * In manual mode the extra page is the read-words list, so three words give four pages.
     */
    override fun getCount()=if(manualMode)items.size+1 else items.size

    override fun instantiateItem(container: ViewGroup, position: Int): ViewGroup {
        return if(manualMode){
            // in manual mode the first page lists the words already read
            if(position == 0){
                WordListView(container.context(), readWords)
                    .apply {
                        container.addView(this)
                        viewMap.put(position, null)
                    }
            } else {
                // Positions shift by one behind the list page, so position 2 shows items[1].
                WordQuestionView(container.context(), items[position - 1], callback)
                    .apply {
                        container.addView(this)
                        viewMap.put(position, this)
                    }
            }
        } else {
            WordQuestionView(container.context(), items[position], callback)
                .apply {
                    container.addView(this)
                    viewMap.put(position, this)
                }
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    /**
     * Returns null for the list page and for any position that has not been instantiated yet.
     */
    fun getPage(position: Int): WordQuestionView? {
        return viewMap.get(position)
    }
}
