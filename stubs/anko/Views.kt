// Replacement for Anko (org.jetbrains.anko), which no registry serves; written from the app's calls.
package org.jetbrains.anko

import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Switch
import android.widget.TextView
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.internals.AnkoInternals

// Builders: each creates the real view in the parent's context, runs the block, then adds the view to the parent.

inline fun ViewManager.verticalLayout(init: _LinearLayout.() -> Unit): _LinearLayout =
    ankoView({ _LinearLayout(it).apply { orientation = LinearLayout.VERTICAL } }, 0, init)

inline fun ViewManager.linearLayout(init: _LinearLayout.() -> Unit): _LinearLayout = ankoView(::_LinearLayout, 0, init)

inline fun ViewManager.relativeLayout(init: _RelativeLayout.() -> Unit): _RelativeLayout = ankoView(::_RelativeLayout, 0, init)

inline fun ViewManager.frameLayout(init: _FrameLayout.() -> Unit): _FrameLayout = ankoView(::_FrameLayout, 0, init)

inline fun ViewManager.scrollView(init: _ScrollView.() -> Unit): _ScrollView = ankoView(::_ScrollView, 0, init)

inline fun ViewManager.radioGroup(init: _RadioGroup.() -> Unit): _RadioGroup = ankoView(::_RadioGroup, 0, init)

inline fun ViewManager.textView(init: TextView.() -> Unit): TextView = ankoView(::TextView, 0, init)

inline fun ViewManager.button(init: Button.() -> Unit): Button = ankoView(::Button, 0, init)

inline fun ViewManager.imageView(init: ImageView.() -> Unit): ImageView = ankoView(::ImageView, 0, init)

inline fun ViewManager.radioButton(init: RadioButton.() -> Unit): RadioButton = ankoView(::RadioButton, 0, init)

inline fun ViewManager.switch(init: Switch.() -> Unit): Switch = ankoView(::Switch, 0, init)

/**
 * Inflates [layoutId] against the parent (so the layout's own layout_* attributes apply), runs [init], then adds
 * the view to the parent.
 */
inline fun <T : View> ViewManager.include(layoutId: Int, init: T.() -> Unit = {}): T {
    @Suppress("UNCHECKED_CAST")
    val view = AnkoInternals.getContext(this).layoutInflater.inflate(layoutId, this as? ViewGroup, false) as T
    view.init()
    AnkoInternals.addView(this, view)
    return view
}
