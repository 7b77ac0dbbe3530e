/*
 * Renders one statistics block made of a progress bar, a word counter, a label and a check icon,
 * inflated into this Anko relative layout when it is built. Callers set the content with init,
 * which stores the model, and may later call animateProgress, which replays the stored values from
 * zero; calling animateProgress before init does nothing. A complete model with positive progress
 * first runs the bar through a full pass and a bouncing green check before animateDefaultProgress
 * animates the real value; any other model goes straight to animateDefaultProgress. The word
 * counter counts up alongside in both cases.
 */
package com.elmetor.presentation.statistics.views.progress

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.ViewManager
import android.view.animation.BounceInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.elmetor.R
import com.elmetor.util.color
import com.elmetor.util.hide
import com.elmetor.util.show
import com.elmetor.util.string

import org.jetbrains.anko._RelativeLayout
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.layoutInflater

class StatisticProgress(ctx: Context) : _RelativeLayout(ctx) {

    private lateinit var progressBar: ProgressBar
    private lateinit var countWordTraining: TextView
    private lateinit var progressText: TextView
    private lateinit var iconComplete: ImageView
    /**
     * Set by init and read by animateProgress; while it is null, animateProgress returns without
     * animating anything.
     */
    private var cacheModel: ProgressModel? = null

    init {
        val manager: ViewManager = this
        val wrappedCtx = AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(manager), 0)
        // Inflated with attachToRoot false so the child views can be looked up first; the layout
        // is then added to this view as its child at the end of the block.
        val layout = wrappedCtx.layoutInflater.inflate(R.layout.statistic_progress, this, false) as RelativeLayout
        progressBar = layout.findViewById<View>(R.id.progress) as ProgressBar
        countWordTraining = layout.findViewById<View>(R.id.count_word) as TextView
        progressText = layout.findViewById<View>(R.id.progress_txt) as TextView
        iconComplete = layout.findViewById<View>(R.id.icon_complete) as ImageView
        AnkoInternals.addView(manager, layout)
    }

    /**
     * Caches the model for later animation and shows its final state at once; a countWord of zero
     * or less shows the empty state instead, but the model is still cached.
     */
    fun init(progressModel: ProgressModel) {
        cacheModel = progressModel
        with(progressModel) {
            if (countWord > 0) {
                // The bar jumps straight to the final value here; animateProgress later restarts
                // it from zero.
                progressBar.setProgress(progress)
                countWordTraining.show()
                progressText.text = string(R.string.statistic_word_learn)
                progressText.setTextColor(color(R.color.lightGray))
                countWordTraining.text = countWord.toString()
            } else {
                showEmpty()
            }
        }
    }

    /**
     * Resets the block to its empty look: gray check, hidden counter, empty-state label and a bar
     * at 0. It leaves the cached model unchanged.
     */
    fun showEmpty() {
        iconComplete.setImageResource(R.drawable.ic_check_dashboard_gray)
        progressText.setTextColor(color(R.color.progress_day_empty))
        countWordTraining.hide()
        progressText.text = string(R.string.statistic_empy_second_block)
        progressBar.setProgress(0)
    }

    fun animateProgress() {
        cacheModel?.let { model ->
            // A completed day first fills the bar, pops the green check, then animates the real progress
            if (model.isComplete && model.progress > 0) {
                // Example: with progress 40 the bar counts 0 to 100 over 1500 ms, the check
                // bounces in for 500 ms, then the bar counts 0 to 40 over another 1500 ms, about
                // 3.5 s in total.
                val animatorProgress =
                    ValueAnimator.ofInt(0, 100).setDuration(1500)
                animatorProgress.apply {
                    addUpdateListener {
                        progressBar.progress = it.animatedValue as Int
                    }
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator?) {

                        }

                        override fun onAnimationEnd(animation: Animator?) {
                            if (model.isComplete) {
                                iconComplete.setImageResource(R.drawable.ic_check_dashboard_green)
                                iconComplete.scaleX = 0.05f
                                iconComplete.scaleY = 0.05f
                                // The check starts at 5% scale and grows back to full size with a
                                // bounce; only when that finishes does the real progress animation
                                // begin.
                                iconComplete.animate()
                                    .scaleX(1f)
                                    .scaleY(1f)
                                    .setDuration(500)
                                    .setInterpolator(BounceInterpolator())
                                    .withEndAction { animateDefaultProgress(model) }
                                    .start()
                            } else {
                                iconComplete.setImageResource(R.drawable.ic_check_dashboard_gray)
                            }
                        }

                        override fun onAnimationCancel(animation: Animator?) {

                        }

                        override fun onAnimationStart(animation: Animator?) {
                            // Resets the icon to gray so the green check can appear only after the
                            // full pass ends.
                            iconComplete.setImageResource(R.drawable.ic_check_dashboard_gray)
                        }
                    })
                    start()
                }
            } else {
                // Incomplete models, and complete ones with zero progress, skip the full pass and
                // the bounce.
                animateDefaultProgress(model)
            }
            // Starts right away in either branch, so the counter runs in parallel with the first
            // bar animation; with countWord 25 it shows 0 up to 25 over 1500 ms.
            val wordAnimator =
                ValueAnimator.ofInt(0, model.countWord).setDuration(1500)
            wordAnimator.apply {
                addUpdateListener {
                    countWordTraining.text = it.animatedValue.toString()
                }
                start()
            }

        }
    }

    /**
     * Animates the bar from 0 up to model.progress over 1500 ms. The icon is set to gray at both
     * start and end, so after the complete path the green check goes back to gray as soon as this
     * run begins.
     */
    internal fun animateDefaultProgress(model: ProgressModel) {
        val animatorProgress =
            ValueAnimator.ofInt(0, model.progress).setDuration(1500)
        animatorProgress.apply {
            addUpdateListener {
                progressBar.progress = it.animatedValue as Int
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {

                }

                override fun onAnimationEnd(animation: Animator?) {
                    iconComplete.setImageResource(R.drawable.ic_check_dashboard_gray)
                }

                override fun onAnimationCancel(animation: Animator?) {

                }

                override fun onAnimationStart(animation: Animator?) {
                    iconComplete.setImageResource(R.drawable.ic_check_dashboard_gray)
                }

            })
            start()
        }
    }
}
