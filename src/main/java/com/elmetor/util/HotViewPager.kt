/*
 * A ViewPager whose swiping can be turned off: with swipeEnabled false, both touch methods return
 * false, so drags neither turn pages nor get taken from child views. Page changes made in code
 * still work.
 */
package com.elmetor.util

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

class HotViewPager : ViewPager {
    var swipeEnabled = true
    constructor(context: Context):super(context)
    constructor(context: Context, attrs:AttributeSet?):super(context,attrs)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (this.swipeEnabled) {
            super.onTouchEvent(event)
        } else false
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (this.swipeEnabled) {
            super.onInterceptTouchEvent(event)
        } else false
    }

}
