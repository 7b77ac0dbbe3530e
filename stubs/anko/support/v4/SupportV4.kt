// Replacement for Anko (org.jetbrains.anko), which no registry serves; written from the app's calls.
package org.jetbrains.anko.support.v4

import android.support.v4.view.ViewPager
import android.support.v4.widget.NestedScrollView
import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView

inline fun ViewManager.viewPager(init: ViewPager.() -> Unit): ViewPager = ankoView(::ViewPager, 0, init)

inline fun ViewManager.nestedScrollView(init: NestedScrollView.() -> Unit): NestedScrollView =
    ankoView(::NestedScrollView, 0, init)
