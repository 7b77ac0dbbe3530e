/*
 * An Anko DSL builder for AutofitRecyclerView. It creates the view with a theme-wrapped context,
 * runs the init block, then adds the view to its parent.
 */
@file:JvmName("AutofitRecyclerViewKt")

package com.elmetor.presentation.base.recycler_adapter

import android.view.ViewManager
import org.jetbrains.anko.internals.AnkoInternals

inline fun ViewManager.autoFitRecycler(theme: Int = 0, init: AutofitRecyclerView.() -> Unit): AutofitRecyclerView {
    val ctx = AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), theme)
    val view = AutofitRecyclerView(ctx)
    view.init()
    AnkoInternals.addView(this, view)
    return view
}
