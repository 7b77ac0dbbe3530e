/*
 * Builds the onboarding level picker in code: a title, a fixed-height scrolling radio group of
 * level descriptions, and a Next button that starts hidden. Once attached to a window, the view
 * injects its presenter, registers with it and asks it for the list. Checking a level sends its
 * label to the presenter, which answers with showButtonNext. The constructor lambdas return
 * control to the host: selector runs after each level change and buttonCallback runs when Next is
 * tapped.
 */
package com.elmetor.presentation.onboarding.pages.select_level

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import com.elmetor.App
import com.elmetor.R
import com.elmetor.util.color
import com.elmetor.util.hide
import com.elmetor.util.show
import com.elmetor.util.string
import javax.inject.Inject
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.button
import org.jetbrains.anko.dip
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.onClick
import org.jetbrains.anko.padding
import org.jetbrains.anko.radioButton
import org.jetbrains.anko.radioGroup
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

class SelectLevelView(ctx: Context, val selector: () -> Unit, val buttonCallback: () -> Unit) : _LinearLayout(ctx), SelectLevelContract.View {

    /**
     * Set only in onAttachedToWindow, so init must not use it; the checked listener first fires
     * after the list is built, which comes after injection.
     */
    @Inject lateinit var presenter: SelectLevelPresenter

    private lateinit var radioGroup: RadioGroup
    private lateinit var buttonNext: Button


    init {
        orientation = LinearLayout.VERTICAL

        backgroundColor = color(R.color.colorAccentBg)

        gravity = Gravity.CENTER_HORIZONTAL
        textView {
            textColor = color(R.color.white)
            textSize = 22f
            text = string(R.string.choose_your_language_level_en)
            gravity = Gravity.CENTER
        }.lparams {
            bottomMargin = dip(16)
            // the horizontal padding applies to the whole layout
            leftPadding = dip(32)
            rightPadding = dip(32)
        }

        scrollView {
            // The height stays at 326dp whatever the number of levels, so longer lists scroll
            // within it.
            lparams(matchParent, dip(326)) {
                gravity = Gravity.CENTER
            }

            radioGroup = radioGroup {
                lparams(matchParent, matchParent) {
                    gravity = Gravity.CENTER
                }
                gravity = Gravity.CENTER
                // The level is identified by the checked button's label, not its position;
                // RadioGroup gives each child without an id a generated one, so findViewById can
                // resolve it.
                setOnCheckedChangeListener { radioGroup, id ->
                    presenter.changeLevel((radioGroup.findViewById<View>(id) as RadioButton).text.toString())
                }
            }
        }

        buttonNext = button {
            lparams(dip(168), dip(48))
            setAllCaps(false)
            text = string(R.string.onboarding_level_next)
            textSize = 16f
            textColor = color(R.color.colorAccent)
            setBackgroundResource(R.drawable.rounded_corners_button_white)
            onClick { buttonCallback.invoke() }
            hide()
        }
    }

    /**
     * The order is required: inject before touching presenter, and call attachView before onStart
     * because onStart calls back into this view.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        App.appComponent.inject(this)
        presenter.attachView(this)
        presenter.onStart()
    }


    override fun showButtonNext() {
        buttonNext.show()
        selector.invoke()
    }

    override fun showLevelList(levels: List<String>, currentLevel: Int) {
        // Clears earlier buttons so that a repeated onStart after reattaching does not duplicate
        // the list.
        radioGroup.removeAllViews()
        levels.forEachIndexed { index, s ->
            val radioBtn = radioGroup.radioButton {
                lparams(wrapContent, wrapContent) {
                    gravity = Gravity.CENTER
                    // These resolve to the radio button, since layout params carry no padding:
                    // 16dp on every side, then 32dp on the right.
                    padding = dip(16)
                    rightPadding = dip(32)
                }
                text = s
                textSize = 16f
                setTextColor(ContextCompat.getColorStateList(context, R.color.language_selector_color))
                this.setButtonDrawable(resources.getDrawable(R.drawable.selector_boarding))
            }
            // currentLevel is 1-based, 0 means no level chosen yet
            if (index == currentLevel - 1) {
                radioBtn.isChecked = true
            }
        }
    }
}
