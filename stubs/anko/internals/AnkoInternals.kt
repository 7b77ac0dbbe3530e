// Replacement for Anko (org.jetbrains.anko), which no registry serves; written from the app's calls.
package org.jetbrains.anko.internals

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import org.jetbrains.anko.AnkoContext

object AnkoInternals {
    /** The context a view built inside [manager] is created with. */
    fun getContext(manager: ViewManager): Context = when (manager) {
        is ViewGroup -> manager.context
        is AnkoContext -> manager.owner
        else -> throw IllegalArgumentException("$manager is not a view group or an AnkoContext")
    }

    /** Theme 0 keeps the context as it is. */
    fun wrapContextIfNeeded(ctx: Context, theme: Int): Context =
        if (theme == 0) ctx else ContextThemeWrapper(ctx, theme)

    /** Adds the view with the layout params it already has (or the parent's defaults). */
    fun addView(manager: ViewManager, view: View) = when (manager) {
        is ViewGroup -> manager.addView(view)
        else -> manager.addView(view, view.layoutParams)
    }
}
