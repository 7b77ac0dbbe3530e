package com.elmetor.presentation.statistics.views

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * Draws its text in textColor on a rounded rectangle of backgroundColor, with the text's height
 * as the corner radius and half of it as side padding.
 */
class RoundedBackgroundSpan(private val backgroundColor: Int, private val textColor: Int) : ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
            (paint.measureText(text, start, end) + paint.textSize).toInt()

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int,
                      x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val rect = RectF(x, top.toFloat(), x + getSize(paint, text, start, end, null), bottom.toFloat())
        paint.color = backgroundColor
        canvas.drawRoundRect(rect, paint.textSize, paint.textSize, paint)
        paint.color = textColor
        canvas.drawText(text, start, end, x + paint.textSize / 2, y.toFloat(), paint)
    }
}
