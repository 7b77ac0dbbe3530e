/*
 * Supplies ViewPager pages for a run of choice-of-four problems, with an optional
 * ReadCarefullyView page in front that shows the word list. When the intro is on, every problem
 * page sits one position after its item index. Each created page is recorded by position so that
 * callers can reach the item view later, for example to mark answers.
 */
package com.elmetor.presentation.trainings.choice_of_four

import android.support.v4.view.PagerAdapter
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import com.elmetor.data.db.Word
import com.elmetor.presentation.trainings.ReadCarefullyView
import com.elmetor.util.ctx
import kotlin.LazyThreadSafetyMode

class ChoiceOfFourPagerAdapter(private val items: List<ChoiceOfFourPresenter.WordWithVariants>,
                               private val onAnswerClick: (Int, Int) -> Unit,
                               private val words: List<Word>,
                               private val showIntroView: Boolean = true): PagerAdapter() {

    /**
     * Keyed by pager position. The intro position stores null, so a lookup returns null for the
     * intro as well as for pages never created. The NONE lazy mode does no locking, so access must
     * stay on one thread.
     */
    private val viewMap by lazy(LazyThreadSafetyMode.NONE) {
        SparseArray<ChoiceOfFourItem?>()
    }

    override fun isViewFromObject(view: View, `object`: Any) = view == `object`
    /**
     * With the intro shown, 10 problems give 11 pages.
     */
    override fun getCount() = if(showIntroView) items.size + 1 else items.size

    override fun instantiateItem(container: ViewGroup, position: Int): ViewGroup {
        return if(position == 0 && showIntroView) {
            ReadCarefullyView(container.ctx, words).apply {
                container.addView(this)
                viewMap.put(position, null)
            }
        } else {
            // With the intro, position 3 shows items[2] and passes 2 as the item's index for
            // onAnswerClick.
            ChoiceOfFourItem(container.ctx, items[if(showIntroView) position - 1 else position], onAnswerClick, if(showIntroView) position - 1 else position).apply {
                container.addView(this)
                viewMap.put(position, this)
            }
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        // The viewMap entry is left in place, so getViewByPosition can still return the view after
        // it leaves the container.
        container.removeView(view as View)
    }

    fun getViewByPosition(position: Int) = viewMap[position]
}
