/*
 * Sets each pager page's opacity from its offset from the centre.
 */
package com.elmetor.presentation.onboarding

import android.support.v4.view.ViewPager
import android.view.View

object FadePageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        // Offset 0 gives alpha 1, offset ±1 gives 0, and ±0.5 gives 0.5.
        page.alpha = kotlin.math.abs(kotlin.math.abs(position) - 1f)
    }
}
