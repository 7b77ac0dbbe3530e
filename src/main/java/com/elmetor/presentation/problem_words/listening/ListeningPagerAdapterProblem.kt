/*
 * Pages through words, one `ListeningItemViewProblem` per word. When `isShowRead` is set, a
 * `ReadCarefullyView` built from `readWords` comes first at position 0, and position p shows
 * `items[p - 1]`. Each created page is recorded in `viewMap` under its position, so
 * `getViewByPosition` can hand callers the view for a page.
 */
package com.elmetor.presentation.problem_words.listening

import android.support.v4.view.PagerAdapter
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import com.elmetor.data.db.Word
import com.elmetor.presentation.trainings.ReadCarefullyView
import com.elmetor.util.ctx
import kotlin.LazyThreadSafetyMode

class ListeningPagerAdapterProblem(
    private val items: List<Word>,
    private val callback: ListeningItemViewProblem.ListeningCallback,
    private val readWords: List<Word> = emptyList(),
    private val isShowRead: Boolean = false
) : PagerAdapter() {

    /**
     * Created without synchronization, so the map is expected to be touched from a single thread.
     */
    private val viewMap: SparseArray<ListeningItemViewProblem> by lazy(LazyThreadSafetyMode.NONE) {
        SparseArray<ListeningItemViewProblem>()
    }

    /**
     * `instantiateItem` returns the page view itself as the key, so a view matches only itself.
     */
    override fun isViewFromObject(view: View, `object`: Any) = view == `object`

    /**
     * For example, three words with `isShowRead` give four pages.
     */
    override fun getCount() = if (isShowRead) items.size + 1 else items.size

    override fun instantiateItem(container: ViewGroup, position: Int): ViewGroup =
        when {
            !isShowRead ->
                ListeningItemViewProblem(container.ctx, items[position], callback).also {
                    container.addView(it)
                    viewMap.put(position, it)
                }
            position == 0 ->
                ReadCarefullyView(container.ctx, readWords).also {
                    container.addView(it)
                    // The intro slot stores null, so a lookup at 0 returns null instead of a view
                    // of the wrong type.
                    viewMap.put(position, null)
                }
            else ->
                ListeningItemViewProblem(container.ctx, items[position - 1], callback).also {
                    container.addView(it)
                    viewMap.put(position, it)
                }
        }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        // Only detaches the view. The `viewMap` entry for this position is left in place.
        container.removeView(view as View)
    }

    /**
     * Returns null for the intro page and for positions never instantiated.
     */
    fun getViewByPosition(position: Int): ListeningItemViewProblem? {
        return viewMap[position]
    }
}
