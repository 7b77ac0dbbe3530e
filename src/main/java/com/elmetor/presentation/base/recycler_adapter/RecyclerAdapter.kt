/*
 * Holds the item list and sends RecyclerView the matching change notice after each edit.
 * Subclasses supply only the holder through getViewHolder, and binding hands each item with its
 * position to the holder.
 */
package com.elmetor.presentation.base.recycler_adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

/**
 *  Generic adapter for [RecyclerView]
 *  with [RecyclerHolder] which binds item and item position
 */


abstract class RecyclerAdapter<E, VH : RecyclerHolder<E>> : RecyclerView.Adapter<VH>() {

    private val mutableItems = ArrayList<E>()
    /**
     * Returns the backing list itself, read-only, so it shows later edits.
     */
    val items: List<E>
        get() = mutableItems

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = getViewHolder(parent)

    override fun getItemCount() = mutableItems.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(mutableItems[position], position)
    }

    fun setItems(items: List<E>) {
        this.mutableItems.clear()
        this.mutableItems += items
        notifyDataSetChanged()
    }

    fun removeItem(position: Int){
        this.mutableItems.removeAt(position)
        notifyItemRemoved(position)
        // Positions after the removed item shift down, so those items are rebound with their new
        // positions. For example, removing index 2 of 5 rebinds 2..3.
        notifyItemRangeChanged(position, items.size - position)
    }

    fun addItem(item: E) {
        this.mutableItems += item
        notifyItemInserted(itemCount - 1)
    }

    fun addItems(items: List<E>) {
        val oldSize = itemCount
        this.mutableItems += items
        // oldSize is read before appending, so it is the first new position.
        notifyItemRangeInserted(oldSize, items.size)
    }

    fun clearItems() {
        this.mutableItems.clear()
        notifyDataSetChanged()
    }

    abstract fun getViewHolder(parent: ViewGroup): VH

}
