/*
 * Shows a scrollable radio list of language levels and a Next button that stays disabled until
 * proceed() is called. The presenter is injected and attached when the view joins a window.
 * showLevels rebuilds the list, and each check change sends the chosen button's label to
 * presenter.selectLevel. proceed() enables Next and runs the selector lambda, while a tap on Next
 * runs buttonCallback.
 */
package app.training

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import com.elmetor.App
import com.elmetor.R
import javax.inject.Inject
import org.jetbrains.anko.*

class LevelSelectView(ctx: Context, val selector: () -> Unit, val buttonCallback: () -> Unit) : _LinearLayout(ctx) {

    // Injected only in onAttachedToWindow, and the check listener below depends on it.
    @Inject lateinit var presenter: LanguagePresenter
    private lateinit var radioGroup: RadioGroup
    private lateinit var buttonNext: Button


    init {

        orientation = VERTICAL
        backgroundColor = color(R.color.colorAccentBg)
        gravity = Gravity.CENTER_HORIZONTAL


        textView {
            textColor = color(R.color.white)
            textSize = 22f
            text = string(R.string.choose_your_language_level_en)
            gravity = Gravity.CENTER
        }.lparams {
            bottomMargin = dip(16)
            // the side padding is set on this whole layout
            leftPadding = dip(32)
            rightPadding = dip(32)
        }

        scrollView {
            // The fixed 326dp height keeps the Next button in place however many levels there are,
            // and longer lists scroll.
            lparams(matchParent, dip(326)) { gravity = Gravity.CENTER }
            radioGroup = radioGroup {
                lparams(matchParent, matchParent) { gravity = Gravity.CENTER }
                gravity = Gravity.CENTER
                // The presenter receives the label text of the checked button, not its index.
                setOnCheckedChangeListener { group, checkedId ->
                    presenter.selectLevel((group.findViewById<View>(checkedId) as RadioButton).text.toString())
                }
            }
        }

        buttonNext = button {
            lparams(dip(168), dip(48))
            text = string(R.string.onboarding_level_next)
            textSize = 16f
            textColor = color(R.color.colorAccent)
            backgroundResource = R.drawable.rounded_corners_button_white
            onClick { buttonCallback() }
            setAllCaps(false)
            // Starts disabled, and only proceed() enables it.
            disable()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        App.instance.component().inject(this)
        presenter.attachView(this)
        presenter.onStart()
    }

    fun proceed() {
        buttonNext.enable()
        selector()
    }

    fun showLevels(levels: List<String>, levelSelected: Int) {
        // Clears earlier buttons, so a repeated call replaces the list instead of appending to it.
        radioGroup.removeAllViews()
        levels.forEachIndexed { i, level ->
            val levelButton = radioGroup.radioButton {
                lparams(wrapContent, wrapContent) {
                    gravity = Gravity.CENTER
                    verticalPadding = dip(16)
                    rightPadding = dip(32)
                }
                text = level
                textSize = 16f
                setTextColor(ContextCompat.getColor(context, R.color.language_selector_color))
                buttonDrawable = resources.getDrawable(R.drawable.selector_boarding)
            }
            // levelSelected counts from 1
            if (i == levelSelected - 1) {
                // Checking a button inside the group fires the group's change listener, so
                // selectLevel also runs for the preselected level. A levelSelected of 0 or past
                // the end of the list checks nothing, and 2 checks the second button.
                levelButton.isChecked = true
            }
        }
    }


}
