/*
 * Adds a ViewGroup extension that builds a toolbar with a white title and a back arrow whose tap
 * runs the caller's callback.
 */
package com.elmetor.presentation.base

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.Toolbar
import com.elmetor.R
import org.jetbrains.anko.layoutInflater
import org.jetbrains.anko.navigationIconResource
import org.jetbrains.anko.internals.AnkoInternals

// Inflates R.layout.toolbar into this view group, configures it and adds it.
fun ViewGroup.toolbar(text: String, goBack: () -> Unit) {
    val manager: ViewManager = this
    val ctx: Context = AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(manager), 0)
    // With attachToRoot false, inflate returns the Toolbar itself with layout params from this
    // parent; passing true would return the parent instead and break the cast.
    val view = ctx.layoutInflater.inflate(R.layout.toolbar, this, false) as Toolbar
    view.apply {
        title = text
        navigationIconResource = R.drawable.abc_ic_ab_back_material
        setTitleTextColor(Color.WHITE)
        setNavigationOnClickListener { goBack() }
    }
    // The toolbar is attached only here, because inflate left it detached.
    AnkoInternals.addView(manager, view)
}
