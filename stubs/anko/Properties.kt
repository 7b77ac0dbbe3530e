// Replacement for Anko (org.jetbrains.anko), which no registry serves; written from the app's calls.
package org.jetbrains.anko

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toolbar

/** Density-independent pixels to pixels. */
fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

fun View.dip(value: Int): Int = context.dip(value)

// View properties; the set-only ones have no getter and nothing reads them.
private fun noGetter(name: String): Nothing = throw UnsupportedOperationException("$name has no getter")

/**
 * Reading padding, or any property here whose getter calls noGetter, throws
 * UnsupportedOperationException in this stub, while Anko throws its own AnkoException for a
 * property without a getter.
 */
var View.padding: Int
    get() = noGetter("padding")
    set(value) = setPadding(value, value, value, value)

var View.leftPadding: Int
    get() = paddingLeft
    set(value) = setPadding(value, paddingTop, paddingRight, paddingBottom)

var View.topPadding: Int
    get() = paddingTop
    set(value) = setPadding(paddingLeft, value, paddingRight, paddingBottom)

var View.rightPadding: Int
    get() = paddingRight
    set(value) = setPadding(paddingLeft, paddingTop, value, paddingBottom)

var View.bottomPadding: Int
    get() = paddingBottom
    set(value) = setPadding(paddingLeft, paddingTop, paddingRight, value)

var View.horizontalPadding: Int
    get() = noGetter("horizontalPadding")
    set(value) = setPadding(value, paddingTop, value, paddingBottom)

var View.verticalPadding: Int
    get() = noGetter("verticalPadding")
    set(value) = setPadding(paddingLeft, value, paddingRight, value)

var View.backgroundColor: Int
    get() = noGetter("backgroundColor")
    set(value) = setBackgroundColor(value)

var View.backgroundResource: Int
    get() = noGetter("backgroundResource")
    set(value) = setBackgroundResource(value)

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

var TextView.allCaps: Boolean
    get() = isAllCaps
    set(value) = setAllCaps(value)

var TextView.lines: Int
    get() = noGetter("lines")
    set(value) = setLines(value)

var ImageView.imageResource: Int
    get() = noGetter("imageResource")
    set(value) = setImageResource(value)

var Toolbar.navigationIconResource: Int
    get() = noGetter("navigationIconResource")
    set(value) = setNavigationIcon(value)
