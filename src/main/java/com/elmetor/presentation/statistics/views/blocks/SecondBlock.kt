/*
 * A statistics block that shows a level label, a StatisticProgress widget and week and month word
 * counts. The layout is built in init and starts with empty placeholders. init(model,
 * showAnimation) caches the model, fills in the texts and calls startAnimate. When animation is
 * on, startAnimate counts the numbers up from zero, fades the level label out and back in if the
 * level rose, and starts the progress animation. animateBlock sets animated and replays the same
 * animations from the cached model, doing nothing until a model has been given.
 */
package com.elmetor.presentation.statistics.views.blocks

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.text.Html
import android.view.Gravity
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import com.elmetor.R
import com.elmetor.presentation.statistics.AnimatedBlock
import com.elmetor.presentation.statistics.ModelSecondBlock
import com.elmetor.presentation.statistics.views.progress.ProgressModel
import com.elmetor.presentation.statistics.views.progress.StatisticProgress
import com.elmetor.util.color
import com.elmetor.util.string
import org.jetbrains.anko.*
import org.jetbrains.anko.custom.ankoView

class SecondBlock(ctx: Context) : _LinearLayout(ctx), AnimatedBlock {

    private lateinit var countWeekWords: TextView
    private lateinit var countMonthWords: TextView
    private lateinit var statisticProgress: StatisticProgress
    private lateinit var levelText: TextView
    /**
     * Stays null until init runs. While it is null, startAnimate and so animateBlock do nothing.
     */
    private var cacheModel: ModelSecondBlock? = null
    /**
     * Set to true at the end of construction, but every init call overwrites it with its own
     * argument.
     */
    private var showAnimation = false
    override var animated: Boolean = false

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        lparams(matchParent, wrapContent) {
            padding = dip(16)
            gravity = Gravity.CENTER
        }
        setBackgroundColor(color(R.color.grayBg))

        levelText = textView {
            gravity = Gravity.CENTER
            textSize = 20f
            textColor = color(R.color.black)
        }

        relativeLayout {
            statisticProgress = ankoView({ StatisticProgress(it) }, theme = 0) {}.lparams {
                centerInParent()
            }

            linearLayout {
                countWeekWords = textView {
                    lparams(width = matchParent, weight = 1f) {
                        marginEnd = dip(18)
                    }
                    gravity = Gravity.CENTER
                    textSize = 16f
                }
                countMonthWords = textView {
                    lparams(width = matchParent, weight = 1f) {
                        marginStart = dip(18)
                    }
                    gravity = Gravity.CENTER
                    textSize = 16f
                }
            }.lparams(matchParent, wrapContent) {
                // centers the content of the enclosing relative layout
                gravity = Gravity.CENTER
                // Pins the count row to the bottom of the relative layout, while the progress
                // widget is centered in the same area.
                alignParentBottom()
            }
        }.lparams(matchParent, wrapContent) {
            gravity = Gravity.CENTER
        }

        // Must run after the views above are assigned, because it writes to the lateinit fields.
        showEmpty()

        showAnimation = true
    }

    fun init(model: ModelSecondBlock, showAnimation: Boolean) {
        cacheModel = model
        this.showAnimation = showAnimation

        // When a level rise will be animated, the label first shows the old level. For example,
        // with oldLevel 2 and level 3 it reads level 2 until the fade-in in startAnimate swaps it
        // to 3.
        if (showAnimation && model.oldLevel < model.level) {
            levelText.text = string(R.string.statistic_level_label, model.oldLevel)
        } else {
            levelText.text = string(R.string.statistic_level_label, model.level)
        }

        // The flag is true only when the level increased.
        statisticProgress.init(ProgressModel(model.progress, model.wordCountAll, model.level > model.oldLevel))

        // A count of zero or less uses the empty string resource, which takes no number.
        if (model.wordInWeek > 0) {
            countWeekWords.text = Html.fromHtml(string(R.string.statistic_week_count, model.wordInWeek))
        } else {
            countWeekWords.text = Html.fromHtml(string(R.string.statistic_week_count_empty))
        }
        if (model.wordInMonth > 0) {
            countMonthWords.text = Html.fromHtml(string(R.string.statistic_month_count, model.wordInMonth))
        } else {
            countMonthWords.text = Html.fromHtml(string(R.string.statistic_month_count_empty))
        }
        // Animations start right away from here if showAnimation is true. A later animateBlock
        // call starts a fresh set.
        startAnimate()
    }

    fun showEmpty() {
        statisticProgress.showEmpty()
        countWeekWords.text = Html.fromHtml(string(R.string.statistic_week_count_empty))
        countMonthWords.text = Html.fromHtml(string(R.string.statistic_month_count_empty))
    }

    /**
     * Called from outside through AnimatedBlock. The flag is only set here, never cleared.
     */
    override fun animateBlock() {
        animated = true
        startAnimate()
    }

    /**
     * Each call builds new animators and does not cancel running ones, so overlapping calls
     * animate the same views at once.
     */
    private fun startAnimate() {
        cacheModel?.run {
            if (showAnimation) {
                if (this.wordInWeek > 0) {
                    // Counts from 0 up to wordInWeek over 1500 ms, reformatting the text each
                    // frame. For example, a value of 40 ends showing 40.
                    val animatorWeek = ValueAnimator.ofInt(0, wordInWeek).setDuration(1500)
                    animatorWeek.addUpdateListener { anim ->
                        countWeekWords.text = Html.fromHtml(string(R.string.statistic_week_count, anim.animatedValue as Int))
                    }
                    animatorWeek.start()
                }

                if (this.wordInMonth > 0) {
                    val animatorMonth = ValueAnimator.ofInt(0, wordInMonth).setDuration(1500)
                    animatorMonth.addUpdateListener { anim ->
                        countMonthWords.text = Html.fromHtml(string(R.string.statistic_month_count, anim.animatedValue as Int))
                    }
                    animatorMonth.start()
                }

                if (oldLevel < level) {
                    val alphaAnimationErase = ValueAnimator.ofFloat(1f, 0f).apply {
                        addUpdateListener { levelText.alpha = it.animatedValue as Float }
                        interpolator = AccelerateInterpolator()
                        duration = 800
                        // Waits 800 ms, then fades the label to alpha 0 over 800 ms, speeding up
                        // toward the end.
                        startDelay = 800
                    }
                    val alphaAnimationIn = ValueAnimator.ofFloat(0f, 1f).apply {
                        addUpdateListener { levelText.alpha = it.animatedValue as Float }
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationRepeat(p0: Animator?) {

                            }

                            override fun onAnimationEnd(p0: Animator?) {

                            }

                            override fun onAnimationCancel(p0: Animator?) {

                            }

                            // The text changes to the new level only when the fade-in begins, so
                            // the old level is the one that fades out.
                            override fun onAnimationStart(p0: Animator?) {
                                levelText.text = string(R.string.statistic_level_label, level)
                            }

                        })
                        duration = 800
                        startDelay = 800
                    }
                    val animatorSetProgress = AnimatorSet()
                    // Runs the fade-out, then the fade-in. Each keeps its own 800 ms delay, so the
                    // whole change takes about 3.2 s (800+800+800+800).
                    animatorSetProgress.play(alphaAnimationIn).after(alphaAnimationErase)
                    animatorSetProgress.start()
                }

                // Runs whenever showAnimation is true, whether or not the level changed.
                statisticProgress.animateProgress()
            }
        }
    }
}
