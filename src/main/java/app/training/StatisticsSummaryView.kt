/*
 * Shows the learner's level, a progress view and week and month word counts, with an entry
 * animation that counts the numbers up and, when the level rose, fades the label from the old
 * level to the new one. bindModel stores the model and ready flag, sets all text, hands progress
 * data to StatisticProgressView and then calls runEntryAnimations; playAnimation calls it again
 * later. The ready flag decides both which level the label starts on and whether any animation
 * runs. init calls resetStatistics, so the view starts in its empty state.
 */
package app.training

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.text.Html
import android.view.Gravity
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.elmetor.R
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

class StatisticsSummaryView(ctx: Context) : _LinearLayout(ctx) {

    private lateinit var levelText: TextView
    private lateinit var statisticProgress: StatisticProgressView
    private lateinit var countWeekWords: TextView
    private lateinit var countMonthWords: TextView
    private var model: StatisticsModel? = null
    var animated = false
    /**
     * Set true at the end of init and then overwritten by each bindModel call; runEntryAnimations
     * does nothing while it is false.
     */
    private var ready: Boolean = false

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        lparams(matchParent, wrapContent) {
            padding = dip(16)
            gravity = Gravity.CENTER
        }
        backgroundColor = ViewUtils.getColor(this, R.color.grayBg)
        levelText = textView {
            gravity = Gravity.CENTER
            textSize = 20f
            textColor = ViewUtils.getColor(this, R.color.black)
        }

        relativeLayout {
            // The progress view is centred in this relative layout, and the count row below is
            // pinned to the bottom edge of the same layout.
            statisticProgress = ankoView({ StatisticProgressView(it) }, theme = 0) {}
                    .lparams { addRule(RelativeLayout.CENTER_IN_PARENT) }

            linearLayout {

                // Equal weights split the row into two halves, and the 18 dp end and start margins
                // keep the two counts apart at the middle.
                countWeekWords = textView {
                    lparams(width = matchParent, weight = 1f) { marginEnd = dip(18) }
                    gravity = Gravity.CENTER
                    textSize = 16f
                }

                countMonthWords = textView {
                    lparams(width = matchParent, weight = 1f) { marginStart = dip(18) }
                    gravity = Gravity.CENTER
                    textSize = 16f
                }
            }.lparams(matchParent, wrapContent) {
                this@relativeLayout.gravity = Gravity.CENTER
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            }
        }.lparams(matchParent, wrapContent) {
            gravity = Gravity.CENTER
        }

        resetStatistics()
        ready = true
    }

    fun bindModel(model: StatisticsModel, ready: Boolean) {
        this.model = model
        this.ready = ready

        // With animation pending, the label starts on the previous level so the fade in
        // runEntryAnimations can swap it; otherwise the current level is shown at once, since no
        // fade will follow.
        if (ready) {
            levelText.setText(ViewUtils.formatString(this, R.string.statistic_level_label, model.getPreviousLevel()))
        } else {
            levelText.setText(ViewUtils.formatString(this, R.string.statistic_level_label, model.getLevel()))
        }

        // The third argument is true only when the level rose: previous level 3 and level 4 give
        // true, while 4 and 4 give false.
        statisticProgress.setProgressModel(ProgressModel(model.getProgress(), model.getPreviousProgress(), model.getLevel() > model.getPreviousLevel()))

        if (model.getWeekWordsCount() > 0) {
            // The resource text is parsed as HTML, so markup in the string becomes styled text; a
            // zero count gets a separate empty message rather than a formatted 0.
            countWeekWords.setText(Html.fromHtml(
                    ViewUtils.formatString(this, R.string.statistic_week_count, model.getWeekWordsCount())))
        } else {
            countWeekWords.text = Html.fromHtml(ViewUtils.getString(this, R.string.statistic_week_count_empty))
        }

        if (model.getMonthWordsCount() > 0) {
            countMonthWords.text = Html.fromHtml(
                    ViewUtils.formatString(this, R.string.statistic_month_count, model.getMonthWordsCount()))
        } else {
            countMonthWords.text = Html.fromHtml(ViewUtils.getString(this, R.string.statistic_month_count_empty))
        }

        runEntryAnimations()
    }

    /**
     * Puts the progress view in its empty state and shows both empty count messages; the level
     * label is left as it is.
     */
    fun resetStatistics() {
        statisticProgress.showEmptyState()
        countWeekWords.text = Html.fromHtml(ViewUtils.getString(this, R.string.statistic_week_count_empty))
        countMonthWords.text = Html.fromHtml(ViewUtils.getString(this, R.string.statistic_month_count_empty))
    }

    /**
     * Replays the count-ups, the level fade and the progress animation; this needs a bound model
     * and a last bindModel call with ready true.
     */
    fun playAnimation() {
        animated = true
        runEntryAnimations()
    }

    private fun runEntryAnimations() {
        val m = model
        if (m != null && ready) {
            if (m.getWeekWordsCount() > 0) {
                // Each tick reformats and reparses the whole HTML string with the current value,
                // so the count climbs from 0 to the final figure over 1.5 s; a zero count is
                // skipped and keeps its empty message.
                ValueAnimator.ofInt(0, m.getWeekWordsCount())
                        .setDuration(1500)
                        .apply {
                            addUpdateListener {
                                countWeekWords.text = Html.fromHtml(
                                        ViewUtils.formatString(this@StatisticsSummaryView, R.string.statistic_week_count,
                                                it.animatedValue as Int))
                            }
                        }.start()
            }

            if (m.getMonthWordsCount() > 0) {
                ValueAnimator.ofInt(0, m.getMonthWordsCount())
                        .setDuration(1500)
                        .apply {
                            addUpdateListener {
                                countMonthWords.text = Html.fromHtml(
                                        ViewUtils.formatString(this@StatisticsSummaryView, R.string.statistic_month_count,
                                                it.animatedValue as Int))
                            }
                        }.start()
            }

            // Only a level gain swaps the label. The fade-out waits 800 ms and runs for 800 ms, then
            // the fade-in waits its own 800 ms and runs for 800 ms; each writes levelText.alpha.
            if (m.getPreviousLevel() < m.getLevel()) {
                // AccelerateInterpolator makes the fade-out start slowly and speed up towards full
                // transparency.
                val outLevelAnim = ValueAnimator.ofFloat(1f, 0f).apply {
                    addUpdateListener {
                        levelText.alpha = it.animatedValue as Float
                    }

                    interpolator = AccelerateInterpolator()
                    duration = 800
                    startDelay = 800
                }

                val inLevelAnim = ValueAnimator.ofFloat(0f, 1f).apply {
                    addUpdateListener {
                        levelText.alpha = it.animatedValue as Float
                    }
                    // the new level is shown as soon as the fade-in starts
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator?) {}

                        override fun onAnimationEnd(animation: Animator?) {}

                        override fun onAnimationCancel(animation: Animator?) {}

                        override fun onAnimationStart(animation: Animator?) {
                            levelText.text = ViewUtils.formatString(this@StatisticsSummaryView, R.string.statistic_level_label, m.getLevel())
                        }
                    })
                    duration = 800
                    startDelay = 800
                }

                val levelAnim = AnimatorSet().apply {
                    // before() starts the fade-in only after the fade-out has ended, so the label
                    // is at alpha 0 when its text is replaced.
                    play(outLevelAnim).before(inLevelAnim)
                }
                levelAnim.start()
            }

            // Runs whether or not the level changed, using the ProgressModel set in bindModel.
            statisticProgress.animateProgress()
        }
    }

}
