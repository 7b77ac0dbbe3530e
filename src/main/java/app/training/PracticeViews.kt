/*
 * Extension builders that add the practice screens' widgets through Anko DSL calls on
 * ChooseWordsView and WordCardView, each returning the created view after setting its layout
 * params in dip units, so sizes scale with screen density.
 */
package app.training

import android.support.v4.view.ViewPager
import android.view.Gravity
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.elmetor.R
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.button
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.support.v4.viewPager
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

fun ChooseWordsView.createViewPager(): ViewPager {
    return viewPager {
        // Turning off padding clipping while adding horizontal padding lets neighbouring pages
        // show at the edges, and pageMargin keeps them apart.
        clipToPadding = false
        pageMargin = dip(20)
        horizontalPadding = dip(32)
        configurePager()
    }.lparams(matchParent, dip(360))
}

fun ChooseWordsView.createHintText(): TextView {
    return textView {
        gravity = Gravity.CENTER
        textColor = getColor(R.color.white)
        textSize = 16f
    }.lparams(matchParent, wrapContent) {
        topMargin = dip(25)
        bottomMargin = dip(20)
    }
}

fun WordCardView.createSoundButton(): ImageView {
    return imageView {
        imageResource = R.drawable.selector_sound
        backgroundResource = R.drawable.selector_stroke_circle
    }.lparams(dip(72), dip(72)) {
        topMargin = dip(8)
    }
}

fun WordCardView.createLearnButton(): Button {
    return button {
        text = getString(R.string.button_learn_it)
        textColor = getColor(R.color.white)
        textSize = 16f
        // With isAllCaps off, the label keeps the casing of its string resource instead of being
        // uppercased.
        isAllCaps = false
        backgroundResource = R.drawable.rounded_corners_button_orange
    }.lparams(dip(168), dip(48)) {
        topMargin = dip(32)
        bottomMargin = dip(40)
    }
}

/**
 * Shares the learn button's 168x48dp size and margins and differs only in its stroke background,
 * accent text colour and disableOutline call.
 */
fun WordCardView.createDontLearnButton(): Button {
    return button {
        text = getString(R.string.button_dont_learn_it)
        textColor = getColor(R.color.colorAccent)
        textSize = 16f
        isAllCaps = false
        backgroundResource = R.drawable.rounded_corners_button_stroke_orange
        disableOutline()
    }.lparams(dip(168), dip(48)) {
        topMargin = dip(32)
        bottomMargin = dip(40)
    }
}
