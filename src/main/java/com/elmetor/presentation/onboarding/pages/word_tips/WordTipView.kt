/*
 * Builds an onboarding page with a figure of a woman, three word images and a caption, and plays
 * an entry animation over them. On attach the view injects its presenter, attaches itself to it
 * and calls onStart; the three show*Level methods, called through the view contract, swap the
 * caption text and word images for a level. animateView captures layout positions, hides or
 * offsets the views and calls onDrawAnimation, which builds and starts one AnimatorSet. That set
 * is kept in animatorSet so the next animateView call or a detach can cancel it.
 */
package com.elmetor.presentation.onboarding.pages.word_tips

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elmetor.App
import com.elmetor.R
import com.elmetor.presentation.onboarding.AnimatedView
import com.elmetor.util.color
import com.elmetor.util.string
import org.jetbrains.anko.*
import org.jetbrains.anko.custom.ankoView
import javax.inject.Inject

class WordTipView(ctx: Context) : _LinearLayout(ctx), AnimatedView, WordTipContract.View {
    private lateinit var mainText: TextView
    private lateinit var wordLeft: ImageView
    private lateinit var wordMiddle: ImageView
    private lateinit var wordRight: ImageView
    private lateinit var womanBody: ImageView
    private lateinit var womanHand: ImageView

    /**
     * Layout y of the hand; it becomes the starting translationY, so the hand first sits that far
     * below its place and slides up to rest.
     */
    private var womanHandPosition = 0f
    /**
     * Layout x of the body; negated as the starting translationX, so an x of 120 starts the body
     * 120 px left, at the parent's left edge.
     */
    private var bodyPosition = 0f

    private var animatorSet: AnimatorSet? = null

    @Inject lateinit var presenter: WordTipPresenter

    init {
        layoutParams = LayoutParams(matchParent, wrapContent).apply { topPadding = dip(32) }
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        backgroundColor = color(R.color.colorAccentBg)

        // Inflated with this view as parent, then added to it
        ankoView({ ctx -> ctx.layoutInflater.inflate(R.layout.i_word_tips, this, false) }, theme = 0) {
            // These casts throw if the inflated layout lacks one of these ids or holds a
            // non-ImageView there.
            wordLeft = findViewById(R.id.word_left) as ImageView
            wordMiddle = findViewById(R.id.word_middle) as ImageView
            wordRight = findViewById(R.id.word_right) as ImageView
            womanBody = findViewById(R.id.woman_body) as ImageView
            womanHand = findViewById(R.id.woman_hand) as ImageView
        }

        textView {
            layoutParams =
                LayoutParams(matchParent, wrapContent).apply {
                    topMargin = dip(50)
                    topPadding = dip(16)
                    bottomPadding = dip(16)
                    leftPadding = dip(32)
                    rightPadding = dip(32)
                }

            gravity = Gravity.CENTER
            textColor = color(R.color.white)
            textSize = 20f
            text = string(R.string.onboarding_word_tips)

            // Kept so the level methods and the animation can reach the caption after the builder
            // block ends.
            mainText = this
        }
    }

    private fun onDrawAnimation() {
        // Fades the caption in over 1500 ms, running alongside the body slide.
        val mainTextAnimation =
            ValueAnimator.ofFloat(0f, 1f)
                .apply { addUpdateListener { mainText.alpha = it.animatedValue as Float } }
                .setDuration(1500)

        val bodyAnimation =
            ValueAnimator.ofFloat(-bodyPosition, 0f)
                .apply { addUpdateListener { womanBody.translationX = it.animatedValue as Float } }
                .setDuration(500)

        val handAnimation =
            ValueAnimator.ofFloat(womanHandPosition, 0f)
                .apply { addUpdateListener { womanHand.translationY = it.animatedValue as Float } }
                .setDuration(500)

        val wordLeftAnimation =
            ValueAnimator.ofFloat(0f, 1f)
                .apply {
                    addUpdateListener { wordLeft.alpha = it.animatedValue as Float }
                    // startDelay counts from when this child is started, which is after the body
                    // animation ends.
                    startDelay = 300
                }
                .setDuration(500)

        val wordMiddleAnimation =
            ValueAnimator.ofFloat(0f, 1f)
                .apply {
                    addUpdateListener { wordMiddle.alpha = it.animatedValue as Float }
                    startDelay = 600
                }
                .setDuration(500)

        val wordRightAnimation =
            ValueAnimator.ofFloat(0f, 1f)
                .apply {
                    addUpdateListener { wordRight.alpha = it.animatedValue as Float }
                    startDelay = 900
                }
                .setDuration(500)

        // Body and caption start together; when the 500 ms body slide ends, the hand and word
        // fades start. The words then appear at 800, 1100 and 1400 ms and finish at 1300, 1600 and
        // 1900 ms.
        AnimatorSet().apply {
            this.play(bodyAnimation)
                .with(mainTextAnimation)
                .before(handAnimation)
                .before(wordLeftAnimation)
                .before(wordMiddleAnimation)
                .before(wordRightAnimation)
            start()
        }
            .also { animatorSet = it }
    }

    /**
     * Uses the injected presenter, so calling it before the first attach throws, as the lateinit
     * field is not yet set.
     */
    override fun checkLevel() = presenter.checkLevel()

    override fun showBeginnerLevel() {
        mainText.text = string(R.string.onboarding_word_tips)
        wordLeft.imageResource = R.drawable.ic_easy
        wordMiddle.imageResource = R.drawable.ic_smart
        wordRight.imageResource = R.drawable.ic_curious
    }

    override fun showMiddleLevel() {
        mainText.text = string(R.string.onboarding_word_tips_middle)
        wordLeft.imageResource = R.drawable.ic_clever
        wordMiddle.imageResource = R.drawable.ic_passion
        wordRight.imageResource = R.drawable.ic_reliable
    }

    override fun showAdvanceLevel() {
        mainText.text = string(R.string.onboarding_word_tips_advance)
        wordLeft.imageResource = R.drawable.ic_capacity
        wordMiddle.imageResource = R.drawable.ic_rapture
        wordRight.imageResource = R.drawable.ic_cram
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Injection runs on every attach and must come before attachView and onStart, which read
        // the presenter field.
        App.appComponent.inject(this)

        presenter.attachView(this)
        presenter.onStart()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Stops the running set so it no longer writes alpha and translation to a view that has
        // left the window.
        animatorSet?.cancel()
    }

    override fun animateView() {
        // Cancelling first stops an old run from writing to the views while they are reset below.
        animatorSet?.cancel()

        // Read before any translation is reset. Any offset a cancelled run left on the views is
        // subtracted, so these values are the layout positions.
        womanHandPosition = womanHand.y - womanHand.translationY
        bodyPosition = womanBody.x - womanBody.translationX

        wordLeft.alpha = 0f
        wordMiddle.alpha = 0f
        wordRight.alpha = 0f
        mainText.alpha = 0f
        // Set now because the hand animation waits 500 ms for the body; without it the hand would
        // show at rest until then.
        womanHand.translationY = womanHandPosition

        onDrawAnimation()
    }
}
