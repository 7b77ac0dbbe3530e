/*
 * Shows an onboarding page with three word images above a caption, fills them with level-specific
 * drawings and text, and plays an intro animation. On each attach, the view injects its presenter,
 * attaches itself and calls onStart. The presenter can then call one of the three show methods.
 * Each onPreviousPage reads the current positions, resets the views, and has startAnimations build
 * and keep a new AnimatorSet. onDetachedFromWindow and the next reset cancel that set. onNextPage
 * passes routing to the presenter.
 */
package app.training

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elmetor.App
import com.elmetor.R
import javax.inject.Inject

class WordTipsView(ctx: Context) : ContainerLayout(ctx), PageNavigationListener, OnboardingContract.LevelView {
    /**
     * Set by App.component.inject in onAttachedToWindow, so calling onNextPage before the first
     * attach would throw on the unset lateinit.
     */
    @Inject
    lateinit var presenter: LevelPresenter
    private lateinit var mainText: TextView
    private lateinit var wordLeft: ImageView
    private lateinit var wordMiddle: ImageView
    private lateinit var wordRight: ImageView
    private lateinit var womanBody: ImageView
    private lateinit var womanHand: ImageView

    /**
     * Read in onPreviousPage from the views' x and y. Both stay 0 until then, which would give no
     * slide.
     */
    private var bodyStartX: Float = 0f
    private var handStartY: Float = 0f

    /**
     * Kept only so it can be cancelled. It is null until the first animation runs, hence the safe
     * calls.
     */
    private var animatorSet: AnimatorSet? = null

    init {
        applyLayoutParams(LayoutSizes.matchParent, LayoutSizes.wrapContent) {
            setLeftPadding(context.dimen(32))
        }

        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL

        ViewStyler.applyBackgroundColor(this, ViewUtils.color(this, R.color.colorAccentBg))

        // Inflated with attachToRoot false and then added, so the caption added afterwards sits
        // below it in this vertical layout.
        val view = AnkoHelper.wrapContext(AnkoHelper.contextOf(this), 0).layoutInflater
            .inflate(R.layout.i_word_tips, this, false) as View
        wordLeft = view.findViewById<View>(R.id.word_left) as ImageView
        wordMiddle = view.findViewById<View>(R.id.word_middle) as ImageView
        wordRight = view.findViewById<View>(R.id.word_right) as ImageView
        womanBody = view.findViewById<View>(R.id.woman_body) as ImageView
        womanHand = view.findViewById<View>(R.id.woman_hand) as ImageView
        AnkoHelper.addView(this, view)

        mainText = TextViewFactory.textView(AnkoHelper.wrapContext(AnkoHelper.contextOf(this), 0)).apply {
            applyLayoutParams(LayoutSizes.matchParent, LayoutSizes.wrapContent) {
                topMargin = context.dimen(50)
                setLeftPadding(context.dimen(16))
                setRightPadding(context.dimen(16))
                setTopPadding(context.dimen(32))
                setBottomPadding(context.dimen(32))
            }
            gravity = Gravity.CENTER
            ViewStyler.applyTextColor(this, ViewUtils.color(this, R.color.white))
            textSize = 20f
            // Starts with the beginner text, the same one showBeginner sets.
            text = ViewUtils.string(this, R.string.onboarding_word_tips)
            AnkoHelper.addView(this@WordTipsView, this)
        }

    }

    // Slides the woman in, then fades the three words in one after another.
    private fun startAnimations() {
        val mainTextAnimation = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                mainText.alpha = it.animatedValue as Float
            }
            duration = 1500L
        }

        // Starts the body shifted left by its own captured x. For example, x = 120 starts at
        // translationX -120, the container's left edge, and it then slides back to its place.
        val bodyAnimation = ValueAnimator.ofFloat(-bodyStartX, 0f).apply {
            addUpdateListener {
                womanBody.translationX = it.animatedValue as Float
            }
            duration = 500L
        }

        // Moves the hand back up from an offset equal to its captured y. onPreviousPage presets
        // that offset, so the hand waits out of place until this starts.
        val handAnimation = ValueAnimator.ofFloat(handStartY, 0f).apply {
            addUpdateListener {
                womanHand.translationY = it.animatedValue as Float
            }
            duration = 500L
        }

        val wordLeftAnimation = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                wordLeft.alpha = it.animatedValue as Float
            }
            startDelay = 300L
            duration = 500L
        }
        val wordMiddleAnimation = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                wordMiddle.alpha = it.animatedValue as Float
            }
            startDelay = 600L
            duration = 500L
        }
        val wordRightAnimation = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                wordRight.alpha = it.animatedValue as Float
            }
            startDelay = 900L
            duration = 500L
        }

        // The body and caption start together at 0 ms. Every before() is tied to bodyAnimation, so
        // the hand starts at 500 ms. With their own delays, the words fade in at 800, 1100 and
        // 1400 ms, each over 500 ms, while the caption finishes at 1500 ms.
        AnimatorSet().apply {
            play(bodyAnimation)
                .with(mainTextAnimation)
                .before(handAnimation)
                .before(wordLeftAnimation)
                .before(wordMiddleAnimation)
                .before(wordRightAnimation)

            start()

            // Stored so that onDetachedFromWindow and the next onPreviousPage can cancel it.
            animatorSet = this
        }
    }

    override fun onNextPage() {
        presenter.routeByLevel()
    }

    /**
     * Each show method swaps the caption and all three images but does not restart the animation.
     */
    override fun showBeginner() {
        mainText.text = ViewUtils.string(this, R.string.onboarding_word_tips)
        ViewStyler.applyImageResource(wordLeft, R.drawable.ic_easy)
        ViewStyler.applyImageResource(wordMiddle, R.drawable.ic_smart)
        ViewStyler.applyImageResource(wordRight, R.drawable.ic_curious)
    }

    override fun showIntermediate() {
        mainText.text = ViewUtils.string(this, R.string.onboarding_word_tips_middle)
        ViewStyler.applyImageResource(wordLeft, R.drawable.ic_clever)
        ViewStyler.applyImageResource(wordMiddle, R.drawable.ic_passion)
        ViewStyler.applyImageResource(wordRight, R.drawable.ic_reliable)
    }

    override fun showAdvanced() {
        mainText.text = ViewUtils.string(this, R.string.onboarding_word_tips_advance)
        ViewStyler.applyImageResource(wordLeft, R.drawable.ic_capacity)
        ViewStyler.applyImageResource(wordMiddle, R.drawable.ic_rapture)
        ViewStyler.applyImageResource(wordRight, R.drawable.ic_cram)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Injection runs on every attach, before the presenter is first used.
        App.component.inject(this)

        presenter.attachView(this)
        presenter.onStart()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the update listeners from changing views that are off the window. The presenter is
        // not detached here.
        animatorSet?.cancel()
    }

    // Resets the views to their start state and replays the animation.
    override fun onPreviousPage() {
        // Cancelled first so a running set stops moving the views before their positions are read.
        animatorSet?.cancel()

        handStartY = womanHand.y
        bodyStartX = womanBody.x

        wordLeft.alpha = 0f
        wordMiddle.alpha = 0f
        wordRight.alpha = 0f
        mainText.alpha = 0f

        // Only the hand is preset. The body gets its offset from its own animation on the first
        // frame, while the hand animation waits 500 ms.
        womanHand.translationY = handStartY

        startAnimations()
    }
}
