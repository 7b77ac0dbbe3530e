/*
 * Supplies one WordTrainingCard per word to a ViewPager, building each card on demand and
 * recording it by position so callers can reach the card on screen.
 */
package app.training

import android.support.v4.view.PagerAdapter
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup

class WordCardPagerAdapter(private val items: List<Word>,
                           private val callback: WordTrainingCard.WordCardListener): PagerAdapter(){

    private val viewMap by lazy(LazyThreadSafetyMode.NONE) { SparseArray<WordTrainingCard>() }

    override fun instantiateItem(container: ViewGroup, position: Int): WordTrainingCard {
        val card = WordTrainingCard(container.ctx, items[position], callback)
        container.addView(card)
        viewMap.put(position, card)
        return card
    }

    /**
     * Each page's key object is the card view itself, so plain equality identifies it.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean =
        view == `object`

    override fun getCount(): Int =
        items.size

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    /**
     * Returns null for a position whose card has never been instantiated.
     */
    fun getCardAt(currentItem: Int): WordTrainingCard? =
        viewMap.get(currentItem)

}
