package app.training

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * Translation quiz pages adapter
 */
class TranslationQuizPagerAdapter(private val items: List<QuizContract.QuestionCard>,
                                  private val callback: TranslationQuizView.QuizCallback
) : PagerAdapter() {

    private val viewMap by lazy(LazyThreadSafetyMode.NONE) { SparseArray<TranslationQuizView>() }

    /**
     * Create translation quiz view
     * @param container the view group
     * @param position the view position
     * @return the view to show
     */
    override fun instantiateItem(container: ViewGroup, position: Int): TranslationQuizView {
        val page = TranslationQuizView(container.viewContext(), items[position], callback)
        container.addView(page)
        // Pages stay in this map after destroyItem removes them from the container, so getPage can
        // return a detached view. Creating the page again replaces the entry.
        viewMap.put(position, page)
        // Only the first page starts its timer on creation. Later pages need startTimer through
        // getPage.
        if (position == 0) page.startTimer()

        return page
    }

    /**
     * Check if view and object are from the same quiz
     * @param view the quiz view object
     * @param object the incoming object
     * @return true if same quizzes, false if not
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the page itself as the key, so an equality check pairs key and
        // view.
        return view == `object`
    }

    /**
     * Count total items in pager
     */
    override fun getCount(): Int {
        return items.size
    }

    /**
     * Destroy the view
     * @param container the view group
     * @param position the view position
     * @param view the view to destroy
     */
    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    /**
     * Return the view from the cache, selected by the position
     * @param position the view position
     * @return the view to show
     */
    fun getPage(position: Int): TranslationQuizView? {
        return viewMap[position]
    }
}
