/*
 * Adds a white background oval behind a standard ProgressBar. onSizeChanged computes the oval 40dp
 * inside the padding, and onDraw paints it before super.onDraw so the bar's own drawing lands on
 * top.
 */
package com.elmetor.presentation.statistics.views.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ProgressBar
import org.jetbrains.anko.dip
import com.elmetor.util.color
import com.elmetor.R

class CustomProgress(context: Context, attrs: AttributeSet?) : ProgressBar(context, attrs) {

    private val backgroundPaint: Paint =
            Paint().apply { color = this@CustomProgress.color(R.color.white) }

    override fun onSizeChanged(
        w: Int,
        h: Int,
        oldw: Int,
        oldh: Int
    ) {
        super.onSizeChanged(
            w,
            h,
            oldw,
            oldh
        )

        // Recomputed on every size change because it depends on width and height; for example, a
        // 300px-wide view at density 2 with no padding spans 80 to 220.
        outerRect = RectF(
            (paddingLeft + context.dip(40)).toFloat(),
            (paddingTop + context.dip(40)).toFloat(),
            (width - paddingRight).toFloat() - context.dip(40),
            (height - paddingBottom).toFloat() - context.dip(40)
        )
    }

    private var outerRect: RectF? = null

    override fun onDraw(canvas: Canvas?) {
        canvas?.apply {
            drawArc(
                outerRect,
                360f,
                360f,
                false,
                backgroundPaint
            )
        }

        super.onDraw(canvas)
    }

}
