/*
 * Builds the words-per-day settings screen in code with Anko: a toolbar that goes back, a prompt,
 * a divider and a group of three radio options. When attached to a window it injects its
 * presenter, attaches itself and asks for the stored count, which comes back through
 * selectWordsCount to check one button. Any change of the checked button, whether by the user or
 * by that call, sends the button's label text to the presenter.
 */
package com.elmetor.presentation.preferences.words_in_day

import android.content.Context
import android.view.Gravity
import android.widget.RadioButton
import android.widget.RadioGroup

import com.elmetor.App
import com.elmetor.R
import com.elmetor.presentation.base.Navigator
import com.elmetor.presentation.base.toolbar
import com.elmetor.util.color
import com.elmetor.util.plurals
import com.elmetor.util.string

import javax.inject.Inject

import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko._RadioGroup
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.radioButton
import org.jetbrains.anko.radioGroup
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class WordsInDayView(context: Context) : _LinearLayout(context), WordsInDayContract.View {

    @Inject
    lateinit var presenter: WordsInDayPresenter

    /**
     * Assigned in init, so they exist before onStart calls selectWordsCount.
     */
    private lateinit var selectors: RadioGroup
    private lateinit var selector4: RadioButton
    private lateinit var selector8: RadioButton
    private lateinit var selector12: RadioButton

    init {
        orientation = VERTICAL

        toolbar(string(R.string.preferences_words_in_day)) { Navigator.goBack(context) }

        verticalLayout {
            textView {
                gravity = Gravity.CENTER
                backgroundColor = color(R.color.whiteBlue)
                text = string(R.string.preferences_choose_words_in_day_count)
                textSize = 16f
                textColor = color(R.color.mediumBlack)
                topPadding = dip(25)
                bottomPadding = dip(30)
                rightPadding = dip(24)
                leftPadding = dip(24)
            }

            // 1dp divider line
            frameLayout {
                lparams(matchParent, dip(1))
                backgroundColor = color(R.color.dividerLightGray)
            }

            selectors = radioGroup {
                topPadding = dip(16)
                selector4 = createWordCountRadioButton(4)
                selector8 = createWordCountRadioButton(8)
                selector12 = createWordCountRadioButton(12)

                // Set after the buttons are added, so building the group sends nothing, but later
                // check calls from selectWordsCount do reach the presenter; the label string, not
                // the number, is sent.
                setOnCheckedChangeListener { group, id ->
                    presenter.onWordsCountSelected((group.findViewById(id) as RadioButton).text.toString())
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Injection happens here rather than in init, so presenter is unset until attach; inject,
        // attachView and onStart must stay in this order.
        App.appComponent.inject(this)
        presenter.attachView(this)
        presenter.onStart()
    }

    override fun selectWordsCount(count: Int) {
        // Counts other than 4, 8 or 12 fall back to the 8 option; for example, 5 checks selector8.
        when (count) {
            4 -> selectors.check(selector4.id)
            8 -> selectors.check(selector8.id)
            12 -> selectors.check(selector12.id)
            else -> selectors.check(selector8.id)
        }
    }

    /**
     * Adds a button to the receiving group, labelled from the plural resource for wordCount, and
     * returns it so its id can be checked later.
     */
    private fun _RadioGroup.createWordCountRadioButton(wordCount: Int) =
            radioButton {
                lparams(matchParent, wrapContent) { leftMargin = dip(16) }
                text = plurals(R.plurals.label_words_in_day, wordCount, wordCount)
                textSize = 16f
                textColor = color(R.color.mediumBlack)
                padding = dip(16)
            }
}
