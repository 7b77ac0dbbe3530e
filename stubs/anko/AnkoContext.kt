// Replacement for Anko (org.jetbrains.anko), which no registry serves; written from the app's calls.
package org.jetbrains.anko

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager

/** Parent of the top view built by [UI]; with setContentView the view becomes the activity's content. */
class AnkoContext(val owner: Activity, private val setContentView: Boolean) : ViewManager {
    override fun addView(view: View, params: ViewGroup.LayoutParams?) {
        if (setContentView) {
            if (params == null) owner.setContentView(view) else owner.setContentView(view, params)
        }
    }

    override fun updateViewLayout(view: View, params: ViewGroup.LayoutParams) = throw UnsupportedOperationException()

    override fun removeView(view: View) = throw UnsupportedOperationException()
}

inline fun Activity.UI(setContentView: Boolean, init: AnkoContext.() -> Unit): AnkoContext =
    AnkoContext(this, setContentView).apply(init)
