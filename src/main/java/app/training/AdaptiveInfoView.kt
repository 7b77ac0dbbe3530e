/*
 * Builds an onboarding panel: a horizontally centred vertical column with an inflated layout of
 * five icons and a text line below it, and it replays a staggered fade-in each time the
 * previous-page callback fires. The init block inflates and binds all views, so the lateinit
 * fields are set before any navigation callback runs. onPreviousPage cancels any running
 * animation, hides every view and calls startAnimations. startAnimations stores the new
 * AnimatorSet so that the next call can cancel it. onNextPage does nothing.
 */
package app.training

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elmetor.R
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.wrapContent

class AdaptiveInfoView(ctx: Context) : ContainerLayout(ctx), PageNavigationListener {

    /**
     * Holds the most recently started set so that a later onPreviousPage can cancel it. It is null
     * until the first run.
     */
    private var animationSet: AnimatorSet? = null
    private lateinit var mainText: TextView
    private lateinit var imageCat: ImageView
    private lateinit var imageGuitar: ImageView
    private lateinit var imageBall: ImageView
    private lateinit var iamgePlant: ImageView
    private lateinit var imagePlane: ImageView

    init {
        applyLayoutParams(matchParent, wrapContent) {
            topPadding = DimenUtils.toPx(context, 32)
        }
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        backgroundColor = color(R.color.colorAccentBg)
        // The icon fields are bound here from the inflated layout. Each cast requires its id to
        // exist in that layout and to be an ImageView.
        include<View>(R.layout.i_adaptive_info) {
            imageGuitar = it.findViewById<View>(R.id.iconGuitar) as ImageView
            imagePlane = it.findViewById<View>(R.id.iconPlane) as ImageView
            iamgePlant = it.findViewById<View>(R.id.iconPlant) as ImageView
            imageCat = it.findViewById<View>(R.id.iconCat) as ImageView
            imageBall = it.findViewById<View>(R.id.iconBall) as ImageView
        }
        mainText = textView {
            applyLayoutParams(matchParent, wrapContent) {
                topMargin = DimenUtils.toPx(context, 50)

                topPadding = DimenUtils.toPx(context, 16)
                bottomPadding = DimenUtils.toPx(context, 16)
                leftPadding = DimenUtils.toPx(context, 32)
                rightPadding = DimenUtils.toPx(context, 32)
            }
            gravity = Gravity.CENTER
            textColor = color(R.color.white)
            textSize = 20f
            text = string(R.string.onboarding_adaptive_text)

        }
    }

    override fun onNextPage() {

    }

    override fun onPreviousPage() {
        // Cancelling first keeps an older set from writing alpha values while the views are reset
        // to 0f below.
        animationSet?.cancel()
        imageGuitar.alpha = 0f
        imagePlane.alpha = 0f
        iamgePlant.alpha = 0f
        imageCat.alpha = 0f
        imageBall.alpha = 0f
        // Every view starts fully transparent, so the animators below fade each one in from
        // invisible.
        mainText.alpha = 0f
        startAnimations()
    }

    // Fades in the text while the icons appear one after another.
    private fun startAnimations() {

        val mainTextAnimation = ValueAnimator.ofFloat(0.0f, 1.0f)
        mainTextAnimation.addUpdateListener {
            mainText.alpha = it.animatedValue as Float
        }
        // The text fades over 1500 ms from time zero. Each icon takes 300 ms and they start 150 ms
        // apart (150, 300, 450, 600, 750), so the last icon is fully shown at 1050 ms, before the
        // text has finished.
        mainTextAnimation.duration = 1500
        val imageGuitarAnimation = ValueAnimator.ofFloat(0.0f, 1.0f)
        imageGuitarAnimation.addUpdateListener {
            imageGuitar.alpha = it.animatedValue as Float
        }
        imageGuitarAnimation.duration = 300
        imageGuitarAnimation.startDelay = 150
        val imagePlaneAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
        imagePlaneAnimator.addUpdateListener {
            imagePlane.alpha = it.animatedValue as Float
        }
        imagePlaneAnimator.startDelay = 300
        imagePlaneAnimator.duration = 300
        val imagePlantAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
        imagePlantAnimator.addUpdateListener {
            iamgePlant.alpha = it.animatedValue as Float
        }
        imagePlantAnimator.startDelay = 450
        imagePlantAnimator.duration = 300
        val imageCatAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
        imageCatAnimator.addUpdateListener {
            imageCat.alpha = it.animatedValue as Float
        }
        imageCatAnimator.startDelay = 600
        imageCatAnimator.duration = 300
        val imageBallAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
        imageBallAnimator.addUpdateListener {
            imageBall.alpha = it.animatedValue as Float
        }
        imageBallAnimator.startDelay = 750
        imageBallAnimator.duration = 300

        animationSet = AnimatorSet().apply {

            // playTogether starts all six animators at once, so the one-after-another order comes
            // only from each animator's startDelay.
            playTogether(arrayListOf(mainTextAnimation, imageGuitarAnimation, imagePlaneAnimator, imagePlantAnimator, imageCatAnimator, imageBallAnimator))
            start()
        }


    }


}
