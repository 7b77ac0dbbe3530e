/*
 * Base holder for ItemListAdapter rows: the secondary constructor inflates a layout into the
 * parent without attaching it, and subclasses fill the view in bind.
 */
package app.training

import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

internal abstract class ListViewHolder<in T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    constructor(parent: ViewGroup, @LayoutRes layout: Int)
            : this(LayoutInflater.from(parent.context).inflate(layout, parent, false))

    abstract fun bind(item: T, position: Int)
}
