/*
 * Anko builder extensions that create and style the widgets of the word-choosing screen inside
 * ChooseWordsView and WordItemView, each returning the created view so the caller can keep and
 * update it. ChooseWordsView gets a pager and a label, and WordItemView gets the word, its
 * translation, a sound icon and a pair of select and unselect buttons.
 */
package com.elmetor.presentation.choose_words

import android.graphics.Typeface
import android.view.Gravity
import com.elmetor.R
import com.elmetor.presentation.trainings.AutoSizeTextView
import com.elmetor.util.color
import com.elmetor.util.hide
import com.elmetor.util.setCustomAnimation
import com.elmetor.util.string
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.button
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.support.v4.viewPager
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.wrapContent

fun ChooseWordsView.pagerWords() = viewPager {
    lparams(width = matchParent, height = dip(360))
    // With clipping off, the 32dp side padding leaves neighbouring pages partly visible, separated
    // by the 20dp page margin.
    clipToPadding = false
    pageMargin = dip(20)
    horizontalPadding = dip(32)
    setCustomAnimation()
}

fun ChooseWordsView.labelChosenWords() = textView {
    gravity = Gravity.CENTER
    textColor = color(R.color.white)
    textSize = 16f
    lparams(width = matchParent, height = wrapContent) {
        topMargin = dip(25)
        bottomMargin = dip(20)
    }
}

// Auto-sizing text limited to two lines
fun WordItemView.wordForLearning() = ankoView({ AutoSizeTextView(it, 2) }, theme = 0) {
    gravity = Gravity.CENTER
    // Style 0 is Typeface.NORMAL, so the medium weight comes from the family name alone.
    typeface = Typeface.create("sans-serif-medium", 0)
    textSize = 44f
    horizontalPadding = dip(20)
    textColor = color(R.color.black)
}

fun WordItemView.wordTranslation() = ankoView({ AutoSizeTextView(it, 2) }, theme = 0) {
    gravity = Gravity.CENTER
    topPadding = dip(15)
    horizontalPadding = dip(20)
    textSize = 18f
    textColor = color(R.color.gray70)
    bottomPadding = dip(25)
}

fun WordItemView.speaking() = imageView {
    lparams(width = dip(72), height = dip(72)) {
        topMargin = dip(8)
    }
    imageResource = R.drawable.selector_sound
    backgroundResource = R.drawable.selector_stroke_circle
}

fun WordItemView.buttonSelect() = button {
    lparams(width = dip(168), height = dip(48)) {
        topMargin = dip(32)
        bottomMargin = dip(40)
    }
    text = string(R.string.button_learn_it)
    textColor = color(R.color.white)
    textSize = 16f
    // Keeps the label in its resource casing instead of the button default of all caps.
    setAllCaps(false)
    backgroundResource = R.drawable.rounded_corners_button_orange
}

/**
 * Same size and margins as buttonSelect but with an outlined style, and it starts hidden via
 * hide(), so either button can occupy the same spot.
 */
fun WordItemView.buttonUnSelect() = button {
    lparams(width = dip(168), height = dip(48)) {
        topMargin = dip(32)
        bottomMargin = dip(40)
    }
    text = string(R.string.button_dont_learn_it)
    textColor = color(R.color.colorAccent)
    textSize = 16f
    setAllCaps(false)
    backgroundResource = R.drawable.rounded_corners_button_stroke_orange
    hide()
}
