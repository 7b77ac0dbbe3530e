/*
 * A RecyclerView laid out as a five-column grid that does not scroll vertically, with helpers that
 * run animateIn or animateOut on each child.
 */
package app.training

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView

class WordGridView(context: Context) : RecyclerView(context) {

	private val layoutManager: GridLayoutManager
	private var columnWidth = dpToPx(context, 66)

	init {
		layoutManager = object : GridLayoutManager(context, 5) {
			override fun canScrollVertically(): Boolean {
				return false
			}
		}

		setLayoutManager(layoutManager)
		clipToPadding = false
		setHasFixedSize(true)
	}

	fun animateChildrenIn() {
		// Only children currently laid out are animated, not every item in the adapter.
		for (i in 0..childCount - 1) {
			val child = getChildAt(i)
			animateIn(child)
		}
	}

	fun animateChildrenOut() {
		for (i in 0..childCount - 1) {
			val child = getChildAt(i)
			animateOut(child)
		}
	}
}
