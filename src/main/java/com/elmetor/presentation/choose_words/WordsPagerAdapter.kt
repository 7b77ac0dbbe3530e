/*
 * Feeds a fixed list of words to a ViewPager, one WordItemView per page. It also keeps the list of
 * chosen words that decides which pages open in the selected state. Each page view is its own key
 * object.
 */
package com.elmetor.presentation.choose_words

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import com.elmetor.data.db.Word
import com.elmetor.util.ctx

class WordsPagerAdapter(private val items: List<Word>,
                        private val onLearnItClick: (word: Word) -> Unit,
                        private val onDontLearnIt: (word: Word) -> Unit,
                        private val onSpeakingClick: (word: Word) -> Unit,
                        private val selectedWords: MutableList<Word> = mutableListOf()) : PagerAdapter() {

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun getCount(): Int = items.size

    /**
     * Selection is read once, through Word equality, when the page is built. chooseWord and
     * unSelectWord do not refresh pages already created.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): WordItemView {
        val view = WordItemView(
                container.ctx,
                items[position],
                onLearnItClick,
                onDontLearnIt,
                onSpeakingClick,
                selectedWords.contains(items[position]))
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }


    fun getItemAt(position: Int): Word = items[position]

    fun chooseWord(word: Word) {
        selectedWords.add(word)
    }

    /**
     * Removes only the first equal entry, so a word added twice by chooseWord stays selected after
     * one call.
     */
    fun unSelectWord(word: Word) {
        selectedWords.remove(word)
    }

}
