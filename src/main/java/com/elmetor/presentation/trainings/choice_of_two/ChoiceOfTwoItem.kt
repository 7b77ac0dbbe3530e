/*
 * Builds one quiz card for a training stage: a countdown bar, the word to translate, a caption and
 * one tappable row per variant. The init block inflates the progress layout and creates a
 * CountDownTimer that fills and recolours the bar, then reports expiry through the callback.
 * Answer rows go into `variants` in stage order, so the index sent to onAnswerClick is the one
 * showCorrectAnswer and showIncorrectAnswer expect. The timer does not run on construction:
 * callers must call startTimer, and stopTimer cancels it.
 */
package com.elmetor.presentation.trainings.choice_of_two

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.CountDownTimer
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.elmetor.R
import com.elmetor.presentation.trainings.AutoSizeTextView
import com.elmetor.presentation.trainings.choice_of_four.ChoiceOfFourPresenter
import com.elmetor.util.color
import com.elmetor.util.disable
import com.elmetor.util.string

import java.util.ArrayList

import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.find
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.include
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.onClick
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.wrapContent

class ChoiceOfTwoItem(context: Context,
                      stage: ChoiceOfFourPresenter.WordWithVariants,
                      callback: ChoiceOfTwoCallback) : _LinearLayout(context) {

    /**
     * Receives the tapped row's index, matching its position in stage.variants, and the end of the
     * countdown.
     */
    interface ChoiceOfTwoCallback {
        fun onAnswerClick(index: Int)
        fun onTimeFinish()
    }

    /**
     * Assigned inside the include block of init; until then startTimer and stopTimer do nothing
     * because of the safe calls.
     */
    private var timer: CountDownTimer? = null

    /**
     * Sized to the variant count and filled in init in the same order as stage.variants.
     */
    internal val variants: ArrayList<TextView> by lazy {
        ArrayList<TextView>(stage.variants.size)
    }

    fun startTimer() {
        timer?.start()
    }

    fun stopTimer() {
        timer?.cancel()
    }

    /**
     * The index must lie within the variant list, or the ArrayList lookup throws.
     */
    fun showCorrectAnswer(index: Int) {
        variants[index].let {
            it.textColor = it.color(R.color.white)
            it.backgroundColor = it.color(R.color.statisticGreen)
        }
    }

    fun showIncorrectAnswer(index: Int) {
        variants[index].let {
            it.textColor = it.color(R.color.red)
            it.backgroundColor = it.color(R.color.red50)
        }
    }

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL

        lparams(
                width = matchParent,
                height = wrapContent
        ) {
            leftMargin = dip(32)
            rightMargin = dip(32)
        }

        backgroundResource = R.drawable.rounded_corners_layout
        // Clips the title, rows and dividers to the outline of the background drawable set above.
        clipToOutline = true

        topPadding = dip(16)

        include<RelativeLayout>(R.layout.testing_progress) {
            val progressBar = find<ProgressBar>(R.id.progress)
            val progressText = find<TextView>(R.id.progress_txt)
            val progressDrawable = (progressBar.progressDrawable as LayerDrawable)
                    .findDrawableByLayerId(android.R.id.progress) as GradientDrawable

            // Total time is 5100 ms with a tick every 1000 ms. If ticks land near each whole
            // second, remaining times of about 5100, 4100, 3100, 2100 and 1100 ms give 5, 4, 3, 2
            // and 1. The bar gains 20 on each tick from 4 to 1, 80 in all, and onFinish sets it to
            // 100.
            timer = object : CountDownTimer(5100, 1000) {
                override fun onFinish() {
                    progressBar.progress = 100
                    callback.onTimeFinish()
                }

                override fun onTick(millisUntilFinished: Long) {
                    // Integer division truncates, so 4100 ms shows as 4.
                    val secUntilFinished: Int = (millisUntilFinished / 1000).toInt()

                    progressText.text = secUntilFinished.toString()

                    // Skips the first tick, which shows 5, so the bar moves only four times before
                    // finishing.
                    if (secUntilFinished < 5) {
                        progressBar.progress += 20
                    }

                    // The else branch covers 5, 4, 3 and any 0, keeping the bar green until two
                    // seconds remain.
                    when (secUntilFinished) {
                        1 -> {
                            progressText.textColor = color(R.color.red)
                            progressDrawable.setColor(color(R.color.red))
                        }
                        2 -> {
                            progressText.textColor = color(R.color.colorAccent)
                            progressDrawable.setColor(color(R.color.colorAccent))
                        }
                        else -> {
                            progressText.textColor = color(R.color.lightGreen)
                            progressDrawable.setColor(color(R.color.lightGreen))
                        }
                    }
                }
            }
        }

        ankoView({ AutoSizeTextView(it, 2) }, theme = 0) {
            lparams(
                    width = matchParent,
                    height = wrapContent
            ) {
                leftPadding = dip(12)
                rightPadding = dip(12)
            }

            gravity = Gravity.CENTER
            textSize = 40f
            textColor = color(R.color.black)
            text = stage.word
        }

        textView {
            lparams(
                    width = matchParent,
                    height = wrapContent
            )

            gravity = Gravity.CENTER
            topPadding = dip(21)
            bottomPadding = dip(51)
            textSize = 14f
            letterSpacing = 0.1f
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            textColor = color(R.color.lightGray)
            text = string(R.string.testing_choose_translate)
            setAllCaps(true)
        }

        // Each variant is preceded by a one-dip divider line, so the first row is also separated
        // from the caption.
        stage.variants.forEachIndexed { index, str ->

            frameLayout {
                lparams(
                        width = matchParent,
                        height = dip(1)
                )

                backgroundColor = color(R.color.dividerGray)
            }

            // Each answer row takes a weight of 1 in this vertical layout.
            ankoView({ AutoSizeTextView(it, 2) }, theme = 0) {
                lparams(
                        width = matchParent,
                        weight = 1.0f
                ) {
                    leftPadding = dip(12)
                    rightPadding = dip(12)
                }

                gravity = Gravity.CENTER
                textSize = 20f
                typeface = Typeface.create("sans-serif", Typeface.NORMAL)
                textColor = color(R.color.word_translate_variant)
                text = str
                setAllCaps(false)
                backgroundColor = color(R.color.word_translate_back_normal)
                backgroundResource = R.drawable.selectable_background
                // The callback runs before disable is applied to every row, including the one that
                // was tapped.
                onClick {
                    callback.onAnswerClick(index)
                    variants.forEach {
                        it.disable()
                    }
                }
            }.also {
                // Stored after configuration so that the list positions follow forEachIndexed's
                // order.
                variants.add(it)
            }
        }
    }
}
