/*
 * Pages through a fixed word list, building one TrainingIntroWordPageView per position with the
 * three click handlers and whether the word is already selected. The selected list is shared with
 * the caller; pages already built keep the state they were created with.
 */
package app.training

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class WordPagerAdapter(
    private val items: List<Word>,
    private val onLearnItClick: (Word) -> Unit,
    private val onDontLearnIt: (Word) -> Unit,
    private val onSpeakingClick: (Word) -> Unit,
    private val selectedWords: MutableList<Word>
) : PagerAdapter() {

    /**
     * instantiateItem returns the page view itself as the key, so equality with the view matches.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun getCount(): Int = items.size

    override fun instantiateItem(container: ViewGroup, position: Int): TrainingIntroWordPageView {
        val word = getWord(position)
        val view = TrainingIntroWordPageView(container.ctx, word, onLearnItClick, onDontLearnIt, onSpeakingClick, selectedWords.contains(word))
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    fun getWord(position: Int): Word = items[position]

    fun addSelectedWord(word: Word) {
        selectedWords.add(word)
    }

    fun removeSelectedWord(word: Word) {
        selectedWords.remove(word)
    }
}
