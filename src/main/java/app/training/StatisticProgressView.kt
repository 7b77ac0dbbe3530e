/*
 * A custom Anko relative layout that shows a training statistic as a progress bar, a word count, a
 * caption and a check icon. A caller first passes a ProgressModel to setProgressModel, which draws
 * either the static state or the empty state, and animateProgress then replays that same model.
 * For a complete model with progress above zero, the bar fills to 100, a green check bounces in,
 * and the bar then animates from 0 to the model's progress. Any other model gets only that last
 * animation, and in both cases the word count counts up alongside.
 */
package app.training

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.view.animation.BounceInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.elmetor.R
import org.jetbrains.anko._RelativeLayout
import org.jetbrains.anko.find
import org.jetbrains.anko.include

class StatisticProgressView(ctx: Context): _RelativeLayout(ctx) {

    /**
     * Null until setProgressModel runs, and animateProgress does nothing while it is null.
     */
    private var progressModel: ProgressModel? = null
    private lateinit var progressBar: ProgressBar
    private lateinit var countWordTraining: TextView
    private lateinit var progressText: TextView
    private lateinit var iconComplete: ImageView

    init {
        // Binds the four lateinit children from the inflated statistic_progress layout, and every
        // method below relies on them.
        include<RelativeLayout>(R.layout.statistic_progress) {
            progressBar = find(R.id.progress)
            countWordTraining = find(R.id.count_word)
            progressText = find(R.id.progress_txt)
            iconComplete = find(R.id.icon_complete)
        }
    }

    fun setProgressModel(progressModel: ProgressModel) {
        this.progressModel = progressModel
        // A count of zero or less takes the empty branch, so the bar value, caption and icon come
        // from showEmptyState rather than from the model.
        if (progressModel.countWord > 0) {
            progressBar.progress = progressModel.progress
            countWordTraining.show()
            progressText.text = getString(R.string.statistic_word_learn)
            progressText.setTextColor(colorFor(R.color.lightGray))
            countWordTraining.text = progressModel.countWord.toString()
        } else {
            showEmptyState()
        }
    }

    /**
     * Hides the counter, sets the bar to 0 and switches the caption and icon to the gray look, and
     * setProgressModel shows the counter again for its next non-empty model.
     */
    fun showEmptyState() {
        iconComplete.setImageResource(R.drawable.ic_check_dashboard_gray)
        progressText.setTextColor(colorFor(R.color.progress_day_empty))
        countWordTraining.hide()
        progressText.text = getString(R.string.statistic_empy_second_block)
        progressBar.progress = 0
    }

    fun animateProgress() {
        val progressModel = progressModel ?: return
        // For example, with progress 40 and complete set, the bar runs 0 to 100 in 1.5 s, the
        // check bounces for 0.5 s, and the bar then runs 0 to 40 in 1.5 s, about 3.5 s in all.
        if (progressModel.isComplete && progressModel.progress > 0) {
            val progressAnimation = ValueAnimator.ofInt(0, 100).setDuration(1500)
            progressAnimation.addUpdateListener {
                progressBar.progress = it.animatedValue as Int
            }
            progressAnimation.addListener(CompleteAnimatorListener(progressModel, this))
            progressAnimation.start()
        } else {
            animateProgressBar(progressModel)
        }

        // Starts alongside the bar animation and is not chained to it, so the count reaches
        // countWord after 1.5 s even while the bar sequence goes on.
        val countAnimation = ValueAnimator.ofInt(0, progressModel.countWord).setDuration(1500)
        countAnimation.addUpdateListener {
            countWordTraining.text = it.animatedValue.toString()
        }
        countAnimation.start()
    }

    private fun animateProgressBar(progressModel: ProgressModel) {
        // Animates the bar from 0 to the model's progress, and its listener sets the gray icon
        // both when the animation starts and when it ends.
        val progressAnimation = ValueAnimator.ofInt(0, progressModel.progress).setDuration(1500)
        progressAnimation.addUpdateListener {
            progressBar.progress = it.animatedValue as Int
        }
        progressAnimation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator?) {

            }

            override fun onAnimationEnd(p0: Animator?) {
                iconComplete.setImageResource(R.drawable.ic_check_dashboard_gray)
            }

            override fun onAnimationCancel(animator: Animator?) {

            }

            override fun onAnimationStart(p0: Animator?) {
                iconComplete.setImageResource(R.drawable.ic_check_dashboard_gray)
            }
        })
        progressAnimation.start()
    }

    // Bounces in the green check once the bar is full, then replays the actual progress.
    private class CompleteAnimatorListener(private val progressModel: ProgressModel,
                                           private val view: StatisticProgressView): Animator.AnimatorListener {
        override fun onAnimationRepeat(p0: Animator?) {

        }

        /**
         * This nested class can reach the view's private fields because Kotlin lets a nested class
         * use its outer class's private members. The scale starts at 0.05, so the bounce grows the
         * icon from almost nothing to full size over 500 ms, and the bar replays only after that.
         */
        override fun onAnimationEnd(p0: Animator?) {
            if (progressModel.isComplete) {
                view.iconComplete.setImageResource(R.drawable.ic_check_dashboard_green)
                view.iconComplete.scaleX = 0.05f
                view.iconComplete.scaleY = 0.05f
                view.iconComplete.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(500)
                        .setInterpolator(BounceInterpolator())
                        .withEndAction({
                            view.animateProgressBar(progressModel)
                        }).start()
            } else {
                view.iconComplete.setImageResource(R.drawable.ic_check_dashboard_gray)
            }
        }

        override fun onAnimationCancel(p0: Animator?) {

        }

        override fun onAnimationStart(p0: Animator?) {
            view.iconComplete.setImageResource(R.drawable.ic_check_dashboard_gray)
        }

    }

}
