package com.elmetor.presentation.trainings

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.widget.TextView

/**
 * A TextView that shrinks its text, one sp at a time down to MIN_TEXT_SIZE_SP, until the text fits
 * in maxAutoSizeLines lines. A larger textSize set later is the new starting size.
 */
@SuppressLint("ViewConstructor")
class AutoSizeTextView(context: Context, private var maxAutoSizeLines: Int) : TextView(context) {

    companion object {
        private const val MIN_TEXT_SIZE_SP = 10f
    }

    fun setMaxAutoSizeLines(lines: Int) {
        maxAutoSizeLines = lines
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP, resources.displayMetrics)
        val step = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1f, resources.displayMetrics)
        while (layout != null && layout.lineCount > maxAutoSizeLines && textSize - step >= minSize) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize - step)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
