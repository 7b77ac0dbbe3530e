/*
 * Shows a words-per-hour statistic as an arc gauge under a title, built in code with Anko plus an
 * included arc_progress layout whose child views are looked up once in init. bindModel stores the
 * model and a ready flag, then either fills the gauge, count and plural label or falls back to the
 * empty state, and calls runEntryAnimations; playAnimation calls it again later. Animations run
 * only when a model has been bound and the last ready value was true. Raw progress is bent through
 * two parallel seven-band tables before it reaches the arc.
 */
package app.training

import android.animation.ValueAnimator
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.elmetor.R
import com.elmetor.presentation.statistics.views.progress.ArcProgress
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.dip
import org.jetbrains.anko.include
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView

class StatisticsSpeedView(ctx: Context) : _LinearLayout(ctx) {

    /**
     * Word-count bands paired by index with percentRanges; adjacent integer bands leave no gaps
     * from 0 to 100, so findRangeIndex finds a band for any progress from 0 to 99.
     */
    private val wordRanges = arrayListOf(IntRange(0, 6), IntRange(7, 14), IntRange(15, 24),
            IntRange(25, 40), IntRange(41, 58), IntRange(59, 78), IntRange(79, 100))

    /**
     * Arc percent bands in the same count and order as wordRanges; band i here matches band i
     * there, so both lists must change together.
     */
    private val percentRanges = arrayListOf(IntRange(0, 9), IntRange(10, 25), IntRange(26, 42),
            IntRange(43, 59), IntRange(60, 75), IntRange(76, 92), IntRange(93, 100))

    private lateinit var titleText: TextView
    private lateinit var progressBar: ArcProgress
    private lateinit var progressText: TextView
    private lateinit var countWord: TextView
    private lateinit var divider: View

    private var model: ModelThirdBlock? = null
    var animated = false
    /**
     * Gates runEntryAnimations; init sets it true, but each bindModel call replaces it with its
     * argument.
     */
    private var ready: Boolean = false

    init {
        orientation = LinearLayout.VERTICAL
        backgroundColor = ViewUtils.getColor(this, R.color.grayBg)

        titleText = textView {
            gravity = Gravity.CENTER
            setText(ViewUtils.getString(this, R.string.statistic_speed_memory))
            textSize = 20f
            textColor = ViewUtils.getColor(this, R.color.word_translate_variant)
        }

        relativeLayout {
            lparams(matchParent, dip(245)) {
                this@relativeLayout.gravity = Gravity.CENTER
            }

            include<RelativeLayout>(R.layout.arc_progress) {
                progressBar = findViewById(R.id.progress) as ArcProgress
                progressText = findViewById(R.id.progress_txt) as TextView
                countWord = findViewById(R.id.count_word) as TextView
                divider = findViewById(R.id.arc_divider) as View
            }
        }
        // Starts in the empty state, so the waiting message shows until a model with words per
        // hour above zero is bound.
        resetProgress()
        ready = true

    }

    fun bindModel(model: ModelThirdBlock, ready: Boolean) {
        this.model = model
        this.ready = ready
        if (model.getWordsPerHour() > 0) {

            progressBar.setProgress(mapToPercent(model.getProgress()))

            countWord.text = model.getWordsPerHour().toString()
            ViewUtils.show(countWord)

            progressText.textColor = ViewUtils.getColor(this, R.color.lightGray)
            progressText.text = ViewUtils.quantityString(this@StatisticsSpeedView, R.plurals.words_per_hour, model.getWordsPerHour())
            ViewUtils.show(divider)
        } else {
            resetProgress()
        }

        // Runs on both branches; with zero words per hour both animators go from 0 to 0, so the
        // reset gauge stays empty and the count stays hidden.
        runEntryAnimations()
    }

    // maps the progress from its word range onto the matching arc percent range
    private fun mapToPercent(progress: Int): Int {
        // Progress of 100 or more skips the band lookup and fills the arc.
        var res = 100
        if (progress < 100) {
            val index = findRangeIndex(progress)

            val p = percentRanges[index]
            val w = wordRanges[index]

            // Fraction of the way through the word band: progress 30 falls in band 25..40, giving
            // 5 / 15 ≈ 0.333, and the next line gives 0.333 × 16 + 43 ≈ 48.3, truncated to 48.
            val x = (progress - w.first).toFloat() / (w.last - w.first)

            res = (x * (p.last - p.first) + p.first).toInt()
        }
        return res
    }

    /**
     * Linear scan that returns the first band index containing prop, or -1 when no band does.
     */
    private fun findRangeIndex(prop: Int): Int {
        for (i in 0 until wordRanges.size) {
            if (wordRanges[i].contains(prop)) {
                return i
            }
        }
        return -1
    }

    fun resetProgress() {
        progressBar.setProgress(0)
        ViewUtils.hide(countWord)
        progressText.textColor = ViewUtils.getColor(this, R.color.progress_day_empty)
        progressText.setText(ViewUtils.getString(this, R.string.statistic_wait_first_word))
        ViewUtils.hide(divider)
    }

    /**
     * Does nothing visible until bindModel has supplied a model with ready true.
     */
    fun playAnimation() {
        animated = true
        runEntryAnimations()
    }

    private fun runEntryAnimations() {
        val m = model
        if (m != null && ready) {

            // Both animators start from 0 together and last 1.5 s, so the number and the arc fill
            // in step; the arc's target is the mapped percent, not the raw progress.
            ValueAnimator.ofInt(0, m.getWordsPerHour())
                    .setDuration(1500).apply {
                        addUpdateListener {
                            countWord.text = it.animatedValue.toString()
                        }
                    }.start()


            ValueAnimator.ofInt(0, mapToPercent(m.getProgress()))
                    .setDuration(1500).apply {
                        addUpdateListener { progressBar.progress = it.animatedValue as Int }
                    }.start()


        }
    }
}
