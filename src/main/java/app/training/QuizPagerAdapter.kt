/*
 * Builds the pages of a quiz pager: an optional word-list page first, then one question view per
 * quiz item. Each question view it creates is recorded by pager position so getPageAt can return
 * it later. When the intro page is present, every question position is shifted down by one before
 * items is read.
 */
package app.training

import android.support.v4.view.PagerAdapter
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup

internal class QuizPagerAdapter(
    private val items: List<QuizPresenter.QuizItem>,
    private val onAnswerClick: (problemIndex: Int, answerIndex: Int) -> Unit,
    private val words: List<Word>,
    private val hasIntroPage: Boolean
) : PagerAdapter() {
    /**
     * Maps pager position to question view. The intro page is stored as null, so getPageAt(0)
     * returns null when hasIntroPage is set.
     */
    private val viewMap by lazy(LazyThreadSafetyMode.NONE) { SparseArray<TranslationQuestionView>() }

    override fun instantiateItem(container: ViewGroup, position: Int): Any = createPage(container, position)

    fun createPage(container: ViewGroup, position: Int): ViewGroup {
        if (position == 0 && hasIntroPage) {
            return WordListView(ViewUtils.contextOf(container), words).also {
                container.addView(it)
                viewMap.put(position, null)
            }
        }
        // With an intro page, pager position 3 reads items[2], and the view reports its answers as
        // problem 2, so callbacks carry the item index rather than the pager position.
        val stage = items[if (hasIntroPage) position - 1 else position]
        return TranslationQuestionView(
            context = ViewUtils.contextOf(container),
            stage = stage,
            onAnswerClick = onAnswerClick,
            position = if (hasIntroPage) position - 1 else position
        ).also {
            container.addView(it)
            viewMap.put(position, it)
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    fun getPageAt(position: Int): TranslationQuestionView? = viewMap[position]

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    /**
     * For example, five items with an intro page give six pages.
     */
    override fun getCount(): Int = if (hasIntroPage) {
        items.size + 1
    } else {
        items.size
    }
}
