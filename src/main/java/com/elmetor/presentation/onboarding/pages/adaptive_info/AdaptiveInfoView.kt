/*
 * Builds an onboarding page as a vertical layout: an inflated row of five icons sits above a
 * centred white text, on an accent background. The constructor creates all views, so animateView
 * can only be called after construction has finished. animateView cancels any fade still running,
 * sets every view to fully transparent, and then fades them all in, with the icons appearing one
 * after another. The AnimatorSet field is the only state kept between calls. checkLevel does
 * nothing.
 */
package com.elmetor.presentation.onboarding.pages.adaptive_info

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.view.Gravity
import android.view.ViewManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elmetor.R
import com.elmetor.presentation.onboarding.AnimatedView
import com.elmetor.util.color
import com.elmetor.util.string
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.dip
import org.jetbrains.anko.layoutInflater
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.internals.AnkoInternals

class AdaptiveInfoView(ctx: Context) : _LinearLayout(ctx), AnimatedView {
    private lateinit var mainText: TextView
    private lateinit var imageGuitar: ImageView
    private lateinit var imagePlane: ImageView
    private lateinit var iamgePlant: ImageView
    private lateinit var imageCat: ImageView
    private lateinit var imageBall: ImageView
    /**
     * Null until the first animateView call, then it holds the last started set so the next call
     * can cancel it.
     */
    private var animatorSet: AnimatorSet? = null

    init {
        lparams(matchParent, wrapContent) {
            topPadding = dip(32)
        }
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        backgroundColor = color(R.color.colorAccentBg)

        // Inflate the icons layout with this view as parent for its layout params
        val manager: ViewManager = this
        val inflaterContext = AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(manager), 0)
        // attachToRoot is false, so the inflated layout only takes its layout params from this
        // parent. It is added explicitly further down.
        val iconsLayout = inflaterContext.layoutInflater.inflate(R.layout.i_adaptive_info, this, false)
        imageGuitar = iconsLayout.findViewById(R.id.iconGuitar) as ImageView
        imagePlane = iconsLayout.findViewById(R.id.iconPlane) as ImageView
        iamgePlant = iconsLayout.findViewById(R.id.iconPlant) as ImageView
        imageCat = iconsLayout.findViewById(R.id.iconCat) as ImageView
        imageBall = iconsLayout.findViewById(R.id.iconBall) as ImageView
        // The icons are added before the text view is created below, so they appear above the text
        // in this vertical layout.
        AnkoInternals.addView(manager, iconsLayout)

        // The Anko textView builder adds the view to this layout as its last child and returns it,
        // so it can be stored for the fade.
        mainText = textView {
            lparams(matchParent, wrapContent) {
                topMargin = dip(50)
                topPadding = dip(16)
                bottomPadding = dip(16)
                leftPadding = dip(32)
                rightPadding = dip(32)
            }
            gravity = Gravity.CENTER
            textColor = color(R.color.white)
            textSize = 20f
            text = string(R.string.onboarding_adaptive_text)
        }
    }

    override fun animateView() {
        // Cancelling first stops the old animators' update listeners from overwriting the zero
        // alpha values set next.
        animatorSet?.cancel()
        imageGuitar.alpha = 0F
        imagePlane.alpha = 0F
        iamgePlant.alpha = 0F
        imageCat.alpha = 0F
        imageBall.alpha = 0F
        mainText.alpha = 0F
        onDrawAnimation()
    }

    /**
     * Empty, so a call to this has no effect on this page.
     */
    override fun checkLevel() {
    }

    /**
     * The icons start at 150, 300, 450, 600 and 750 ms and each fades for 300 ms, so the last icon
     * is fully visible at 1050 ms. The text fades from 0 ms to 1500 ms, so the whole set takes
     * 1500 ms.
     */
    private fun onDrawAnimation() {
        val mainTextAnimation = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { mainText.alpha = it.animatedValue as Float }
            duration = 1500
        }
        val imageGuitarAnimation = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { imageGuitar.alpha = it.animatedValue as Float }
            startDelay = 150
            duration = 300
        }
        val imagePlaneAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { imagePlane.alpha = it.animatedValue as Float }
            startDelay = 300
            duration = 300
        }
        val imagePlantAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { iamgePlant.alpha = it.animatedValue as Float }
            startDelay = 450
            duration = 300
        }
        val imageCatAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { imageCat.alpha = it.animatedValue as Float }
            startDelay = 600
            duration = 300
        }
        val imageBallAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { imageBall.alpha = it.animatedValue as Float }
            startDelay = 750
            duration = 300
        }

        // playTogether starts all six animators at once, so only their own startDelay values
        // create the staggered order.
        animatorSet = AnimatorSet().apply {
            playTogether(
                listOf(
                    mainTextAnimation,
                    imageGuitarAnimation,
                    imagePlaneAnimator,
                    imagePlantAnimator,
                    imageCatAnimator,
                    imageBallAnimator
                )
            )
            start()
        }
    }
}
