/*
 * A fixed 48 by 48 dp button that shows one letter at 24sp in the default typeface, without
 * all-caps or font padding and centered; ConstructorView creates one for each letter holder in its
 * grid.
 */
package com.elmetor.presentation.trainings.constructor

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.widget.Button
import com.elmetor.R
import com.elmetor.util.color
import org.jetbrains.anko.allCaps
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColor

@SuppressLint("ViewConstructor")
class LetterView(context: Context) : Button(context) {

    init {

        gravity = Gravity.CENTER
        includeFontPadding = false
        width = dip(48)
        height = dip(48)

        textSize = 24f
        allCaps = false
        typeface = Typeface.DEFAULT

        textColor = color(R.color.mediumBlack)
    }
}
