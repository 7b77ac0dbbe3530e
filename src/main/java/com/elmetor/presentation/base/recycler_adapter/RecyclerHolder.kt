/*
 * A base view holder whose subclasses bind one item together with its adapter position.
 */
package com.elmetor.presentation.base.recycler_adapter

import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class RecyclerHolder<in T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Inflates without attaching, because RecyclerView adds the view itself.
     */
    constructor(parent: ViewGroup, @LayoutRes layout: Int) :
    this(LayoutInflater.from(parent.context).inflate(layout, parent, false))

    abstract fun bind(item: T, position: Int)
}
