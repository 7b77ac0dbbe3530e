/*
 * Builds an accent-coloured, vertically centred card in code with Anko: a greeting line, a
 * training-day line and a start button. The greeting is empty when the view is built.
 * TodayIntroPresenter fills it later through the TodayIntroContract methods, once the view is
 * attached to a window. The button passes control out through Callback, so the host decides what
 * starting a training means.
 */
package com.elmetor.presentation.feed.starting

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.elmetor.App
import com.elmetor.R
import com.elmetor.presentation.base.ViewModifier
import com.elmetor.util.color
import com.elmetor.util.string
import javax.inject.Inject
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.button
import org.jetbrains.anko.dip
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.onClick
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import java.util.Random

class TodayIntro(context : Context, trainingDay : Int, callback: Callback) : _LinearLayout(context),
    ViewModifier, TodayIntroContract {

    /**
     * This block runs before textWelcome is created, because Kotlin runs property initializers and
     * init blocks in declaration order, so the layout settings apply before any child is added.
     */
    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        backgroundColor = color(R.color.colorAccent)
    }

    /**
     * Added first, so it sits above the day text and the button. Its text stays blank until one of
     * the show methods sets it.
     */
    private val textWelcome : TextView = textView {
        lparams(wrapContent, wrapContent) {
            bottomMargin = dip(50)
            leftPadding = dip(32)
            rightPadding = dip(32)
        }
        gravity = Gravity.CENTER
        textSize = 24f
        textColor = color(R.color.white)
    }

    init {
        textView {
            lparams(wrapContent, wrapContent) {
                bottomMargin = dip(150)
                leftPadding = dip(32)
                rightPadding = dip(32)
            }
            gravity = Gravity.CENTER
            textSize = 16f
            textColor = color(R.color.white70)
            // Day 2 uses its own template filled with an ordinal word resource. Every other day
            // formats the number itself, so day 5 gives the numeric template with 5.
            text = when (trainingDay) {
                2 -> string(R.string.feed_today_your_n_day_string).format(string(R.string.number_second))
                else -> string(R.string.feed_today_your_n_day).format(trainingDay)
            }
        }

        button {
            lparams(dip(200), dip(48))
            isAllCaps = false
            textSize = 16f
            text = string(R.string.feed_btn_lets_begin)
            textColor = color(R.color.colorAccent)
            backgroundResource = R.drawable.rounded_corners_button_white
            onClick { callback.onLetsBeginClick() }
        }
    }

    @Inject lateinit var presenter: TodayIntroPresenter

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Injection must come before attachView because presenter is lateinit. This runs on every
        // attach, so reattaching the view picks a fresh greeting.
        App.appComponent.inject(this)
        presenter.attachView(this)
        presenter.onStart()
    }

    override fun showMorning() {
        textWelcome.text = string(R.string.feed_english_morning)
    }

    override fun showEvening() {
        textWelcome.text = string(R.string.title_evening_1)
    }

    override fun showFirstIntro() {
        textWelcome.text = string(R.string.feed_glad_to_see_you)
    }

    override fun showLaunchStreak() {

        val trainingTextArray = mutableListOf<String?>()
        // nextInt(6) returns 0 to 5, so each call picks one of six cheer titles with equal chance.
        val random = Random().nextInt(6)
        when(random) {
            0 -> trainingTextArray.add(string(R.string.title_cool_1))
            1 -> trainingTextArray.add(string(R.string.title_cool_2))
            2 -> trainingTextArray.add(string(R.string.title_cool_3))
            3 -> trainingTextArray.add(string(R.string.title_cool_4))
            4 -> trainingTextArray.add(string(R.string.title_cool_5))
            5 -> trainingTextArray.add(string(R.string.title_cool_6))
            else -> trainingTextArray.add(string(R.string.feed_glad_to_see_you))
        }
            textWelcome.text = trainingTextArray[0]

    }

    override fun showNotStartStreak() {

        val trainingTextArray = mutableListOf<String?>()

        // Picks one of four delay titles, 0 to 3, uniformly.
        val random = Random().nextInt(4)
        when(random) {
            0 -> trainingTextArray.add(string(R.string.title_delay_1))
            1 -> trainingTextArray.add(string(R.string.title_delay_2))
            2 -> trainingTextArray.add(string(R.string.title_delay_3))
            3 -> trainingTextArray.add(string(R.string.title_delay_4))
            else -> trainingTextArray.add(string(R.string.title_delay_2))
        }
        textWelcome.text = trainingTextArray[0]

    }

    override fun showOtherTitle() {

        val trainingTextArray = mutableListOf<String?>()

        // Picks one of three titles, 0 to 2, uniformly.
        val random = Random().nextInt(3)
        when(random) {
            0 -> trainingTextArray.add(string(R.string.title_other_1))
            1 -> trainingTextArray.add(string(R.string.title_other_2))
            2 -> trainingTextArray.add(string(R.string.title_other_3))
            else -> trainingTextArray.add(string(R.string.title_other_1))
        }
        textWelcome.text = trainingTextArray[0]

    }

    override fun isFullScreen() = false

    override fun isDefaultColors() = false

    /**
     * Called from the button's click listener each time the button is tapped.
     */
    interface Callback {

        fun onLetsBeginClick()
    }
}
