/*
 * Draws a centred row of dots for a ViewPager's pages and redraws whenever a page is selected.
 * Nothing appears until setViewPager supplies a pager with an adapter, because onDraw returns
 * early without one.
 */
package com.elmetor.presentation.onboarding.base

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.View
import com.elmetor.R
import org.jetbrains.anko.dip

/**
 * One dot per page of the pager given to setViewPager, the current page's dot filled in the
 * accent colour, the others in light gray. The layout circle_indicator inflates it.
 */
class CustomCirclePageIndicator(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var pager: ViewPager? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setViewPager(viewPager: ViewPager) {
        pager = viewPager
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = invalidate()
        })
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width follows the parent's spec. Height asks for 16dp but gives way to an exact size or
        // a smaller limit from the spec.
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
                resolveSize(context.dip(16), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = pager?.adapter?.count ?: return
        // Dots scale with height. For example, with height 40, width 200 and 3 pages, the radius
        // is 10 and the spacing is 30. The first centre is (200 - 60) / 2 = 70, then 100 and 130,
        // so the row is centred.
        val radius = height / 4f
        val spacing = radius * 3
        var cx = (width - spacing * (count - 1)) / 2
        for (page in 0 until count) {
            paint.color = ContextCompat.getColor(context,
                    if (page == pager?.currentItem) R.color.colorAccent else R.color.lightGray)
            canvas.drawCircle(cx, height / 2f, radius, paint)
            cx += spacing
        }
    }
}
