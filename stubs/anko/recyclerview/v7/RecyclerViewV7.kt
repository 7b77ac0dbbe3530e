// Replacement for Anko (org.jetbrains.anko), which no registry serves; written from the app's calls.
package org.jetbrains.anko.recyclerview.v7

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView

open class _RecyclerView(ctx: Context) : RecyclerView(ctx) {
    /** Set-only: RecyclerView has no getter for it. */
    var itemViewCacheSize: Int
        @JvmName("itemViewCacheSizeNoGetter") get() = throw UnsupportedOperationException("itemViewCacheSize has no getter")
        @JvmName("itemViewCacheSizeSetter") set(value) = setItemViewCacheSize(value)
}

inline fun ViewManager.recyclerView(init: _RecyclerView.() -> Unit): _RecyclerView = ankoView(::_RecyclerView, 0, init)
