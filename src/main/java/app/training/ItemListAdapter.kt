/*
 * Keeps a RecyclerView's rows in a private list that subclasses fill through replaceItems or
 * appendItems; each row's holder comes from newHolder and is bound to the item at its position.
 */
package app.training

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

internal abstract class ItemListAdapter<E, VH : ListViewHolder<E>> : RecyclerView.Adapter<VH>() {

    private val mutableItems: MutableList<E> = ArrayList()

    abstract fun newHolder(parent: ViewGroup): VH

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return newHolder(parent)
    }

    override fun getItemCount(): Int {
        return mutableItems.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(mutableItems[position], position)
    }

    fun replaceItems(items: List<E>) {
        mutableItems.clear()
        mutableItems.addAll(items)
        notifyDataSetChanged()
    }

    fun appendItems(items: List<E>) {
        // The size before adding is the first inserted index, e.g. 5 existing items plus 3 new
        // ones notifies positions 5 to 7.
        val countAtLoad = itemCount
        mutableItems.addAll(items)
        notifyItemRangeInserted(countAtLoad, items.size)
    }

    val items: List<E> get() = mutableItems
}
