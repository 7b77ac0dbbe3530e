/*
 * Builds a vertical statistics block with a title above an inflated arc progress layout that shows
 * words learned per hour. The caller passes a ModelThirdBlock to init. init caches the model and
 * fills the arc and texts, or shows the empty state when wordInHour is 0 or less. It then starts
 * the animations. Arc values are mapped from uneven percentage ranges through two parallel range
 * lists. animateBlock replays the animations from the cached model.
 */
package com.elmetor.presentation.statistics.views.blocks

import android.animation.ValueAnimator
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.elmetor.R
import com.elmetor.presentation.statistics.AnimatedBlock
import com.elmetor.presentation.statistics.ModelThirdBlock
import com.elmetor.presentation.statistics.views.progress.ArcProgress
import com.elmetor.util.color
import com.elmetor.util.hide
import com.elmetor.util.plurals
import com.elmetor.util.show
import com.elmetor.util.string
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.dip
import org.jetbrains.anko.layoutInflater
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView

class ThirdBlock(ctx: Context) : _LinearLayout(ctx), AnimatedBlock {

    private lateinit var levelText: TextView
    private lateinit var progressBar: ArcProgress
    private lateinit var progressText: TextView
    private lateinit var countWord: TextView
    private lateinit var divider: View

    private var cacheModel: ModelThirdBlock? = null
    override var animated: Boolean = false
    /**
     * Starts false, then set to true right after the empty state is drawn. init overwrites it with
     * the caller's choice.
     */
    private var showAnimation: Boolean = false

    init {
        orientation = LinearLayout.VERTICAL
        backgroundColor = color(R.color.grayBg)
        levelText = textView {
            gravity = Gravity.CENTER
            text = string(R.string.statistic_speed_memory)
            textSize = 20f
            textColor = color(R.color.word_translate_variant)
        }

        relativeLayout {
            lparams(matchParent, dip(245)) { gravity = Gravity.CENTER }

            val progressLayout = context.layoutInflater.inflate(R.layout.arc_progress, this, false)

            progressBar = progressLayout.findViewById(R.id.progress)
            progressText = progressLayout.findViewById(R.id.progress_txt)
            countWord = progressLayout.findViewById(R.id.count_word)
            divider = progressLayout.findViewById(R.id.arc_divider)

            addView(progressLayout)
        }

        // Runs while cacheModel is still null, so startAnimate stays idle and the block shows the
        // waiting text until init receives data.
        showEmpty()
        showAnimation = true
    }

    /**
     * Paired by index with sectionGraph. These properties are initialized after the init block, so
     * getProgress must not run from it.
     */
    private val sections = arrayListOf(
            (0..6),
            (7..14),
            (15..24),
            (25..40),
            (41..58),
            (59..78),
            (79..100)
    )

    private val sectionGraph = arrayListOf(
            (0..9),
            (10..25),
            (26..42),
            (43..59),
            (60..75),
            (76..92),
            (93..100)
    )

    fun init(model: ModelThirdBlock, showAnimation: Boolean) {
        cacheModel = model
        this.showAnimation = showAnimation

        if (model.wordInHour > 0) {
            progressBar.progress = getProgress(model.progress)
            countWord.text = model.wordInHour.toString()
            countWord.show()
            progressText.textColor = color(R.color.lightGray)
            progressText.text = plurals(R.plurals.words_per_hour, model.wordInHour)
            divider.show()

        } else showEmpty()

        startAnimate()
    }

    // Maps a progress value from its section range onto the matching range of the arc graph
    private fun getProgress(progress: Int): Int {
        // Clamps 100 and above to a full arc, so values past the last range never reach the
        // section lookup.
        if (progress >= 100) {
            return 100
        } else {
            val section = getFilledSection(progress)

            val sectionGraph = sectionGraph[section]
            val sectionValue = sections[section]

            val min = sectionValue.first
            val max = sectionValue.last

            // Example: progress 30 falls in section 3 (25..40), so rel = 5 / 15 ≈ 0.33. The result
            // is (59 - 43) * 0.33 + 43 ≈ 48.3, truncated to 48.
            val rel = (progress - min).toFloat() / (max - min)
            val minGraph = sectionGraph.first
            val maxGraph = sectionGraph.last
            return ((maxGraph - minGraph) * rel + minGraph).toInt()
        }
    }

    /**
     * Gives -1 when no range contains the value, so callers must pass values from 0 upward.
     */
    private fun getFilledSection(progress: Int): Int =
            sections.indexOfFirst { it.contains(progress) }

    fun showEmpty() {
        progressBar.progress = 0
        countWord.hide()
        progressText.textColor = color(R.color.progress_day_empty)
        progressText.text = string(R.string.statistic_wait_first_word)
        divider.hide()
    }

    override fun animateBlock() {
        // Sets the AnimatedBlock flag, then replays from the cached model.
        animated = true
        startAnimate()
    }

    private fun startAnimate() {
        cacheModel?.let {
            if (showAnimation) {
                // Both animators count up from 0 over 1500 ms and overwrite the values init just
                // set. With wordInHour 0, the count runs 0 to 0 on a hidden view.
                val animatorWords = ValueAnimator.ofInt(0, it.wordInHour).setDuration(1500)
                animatorWords.addUpdateListener {
                    countWord.text = it.animatedValue.toString()
                }
                animatorWords.start()

                val animatorProgress = ValueAnimator.ofInt(0, getProgress(it.progress)).setDuration(1500)
                animatorProgress.addUpdateListener {
                    progressBar.progress = it.animatedValue as Int
                }

                animatorProgress.start()
            }
        }
    }


}
