/*
 * Builds an onboarding page as a vertical Anko layout that inflates a picture of a phone, a
 * touching hand, six stars and a check icon, then adds a centred tip text below it. Each call to
 * onPreviousPage cancels any running animation, records where the phone and hand now sit, hides
 * the stars, check and tip, and replays one AnimatorSet. In that set the phone slides in sideways
 * and the hand vertically while the tip fades in, then the stars and check fade in one after
 * another. onNextPage leaves the page as it is.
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
import com.elmetor.R
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.dip
import org.jetbrains.anko.include
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.wrapContent

/**
 * The lateinit views below are assigned only inside init's include block, so they are usable once
 * construction has finished.
 */
class LearningInfoView(ctx: Context) : _LinearLayout(ctx), PageNavigationListener {

    private lateinit var starOne: ImageView
    private lateinit var starTwo: ImageView
    private lateinit var starThree: ImageView
    private lateinit var starFour: ImageView
    private lateinit var starFive: ImageView
    private lateinit var starSix: ImageView
    private lateinit var checkIcon: ImageView
    private lateinit var handPhone: ImageView
    private lateinit var handTouch: ImageView
    private lateinit var textTip: TextView

    /**
     * Captured in onPreviousPage from the views' current x and y; buildAnimation uses them as
     * starting translations.
     */
    private var phoneStartX = 0f
    private var touchStartY = 0f
    /**
     * Kept so a repeated onPreviousPage can cancel the previous run before starting a new one;
     * null until the first run.
     */
    private var animatorSet: AnimatorSet? = null

    init {
        lparams(matchParent, wrapContent) {
            leftPadding = dip(32)
        }
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        backgroundColor = getColor(R.color.colorAccentBg)

        // findViewById runs on the inflated view, so the ids are looked up only within
        // i_info_learning; a missing id or another view type fails the cast during construction.
        include<View>(R.layout.i_info_learning) {
            starOne = findViewById(R.id.star1) as ImageView
            starTwo = findViewById(R.id.star2) as ImageView
            starThree = findViewById(R.id.star3) as ImageView
            starFour = findViewById(R.id.star4) as ImageView
            starFive = findViewById(R.id.star5) as ImageView
            starSix = findViewById(R.id.star6) as ImageView
            checkIcon = findViewById(R.id.check_icon) as ImageView
            handPhone = findViewById(R.id.hand_phone) as ImageView
            handTouch = findViewById(R.id.hand_touch) as ImageView
        }

        textTip = textView {
            lparams(matchParent, wrapContent) {
                topMargin = dip(50)
                leftPadding = dip(16)
                rightPadding = dip(16)
                topPadding = dip(32)
                bottomPadding = dip(32)
            }
            gravity = Gravity.CENTER
            textColor = getColor(R.color.white)
            textSize = 20f
            text = getString(R.string.onboarding_learning_info)
        }
    }

    override fun onNextPage() {
    }

    override fun onPreviousPage() {
        // Cancelling first stops the old update listeners from overwriting the alphas and
        // translations set below.
        animatorSet?.cancel()
        // View x and y include the current translation, so a call made mid-slide starts from
        // wherever the view was stopped.
        touchStartY = handTouch.y
        phoneStartX = handPhone.x

        // Every fading view starts invisible so the fade-ins begin from zero rather than flashing
        // at full alpha.
        starOne.alpha = 0f
        starTwo.alpha = 0f
        starThree.alpha = 0f
        starFour.alpha = 0f
        starFive.alpha = 0f
        starSix.alpha = 0f
        checkIcon.alpha = 0f
        textTip.alpha = 0f
        buildAnimation()
    }

    private fun buildAnimation() {
        // With x at 120px and no prior translation, the phone starts 120px further left, at the
        // parent's left edge, and slides back to 0 in 500 ms.
        val bodyAnimation = ValueAnimator.ofFloat(-phoneStartX, 0f).apply {
            addUpdateListener {
                handPhone.translationX = it.animatedValue as Float
            }
            duration = 500
        }

        // The hand starts pushed down by its own y, so y 300px starts it 300px lower, and it rises
        // to rest.
        val handTouchAnimation = ValueAnimator.ofFloat(touchStartY, 0f).apply {
            addUpdateListener {
                handTouch.translationY = it.animatedValue as Float
            }
            duration = 500
        }

        val textTipAnimation = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                textTip.alpha = it.animatedValue as Float
            }
            duration = 1500
        }

        // Start delays order the fade-ins as star six, three, four, one, two, five, then the
        // check.
        val starSixAnimation = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                starSix.alpha = it.animatedValue as Float
            }
            duration = 300
        }

        val starThreeAnimation = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                starThree.alpha = it.animatedValue as Float
            }
            startDelay = 100
            duration = 300
        }

        val starFourAnimation = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                starFour.alpha = it.animatedValue as Float
            }
            startDelay = 200
            duration = 300
        }

        val starOneAnimation = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                starOne.alpha = it.animatedValue as Float
            }
            startDelay = 300
            duration = 300
        }

        val starTwoAnimation = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                starTwo.alpha = it.animatedValue as Float
            }
            startDelay = 500
            duration = 300
        }

        val starFiveAnimation = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                starFive.alpha = it.animatedValue as Float
            }
            startDelay = 600
            duration = 300
        }

        val checkAnimation = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                checkIcon.alpha = it.animatedValue as Float
            }
            startDelay = 900
            duration = 300
        }


        // before() is relative to bodyAnimation, not to the previous call, so each star and the
        // check begin when the 500 ms slide ends plus their own delay: six at 500 ms, three 600,
        // four 700, one 800, two 1000, five 1100, check 1400, ending at 1700; the 1500 ms tip fade
        // overlaps them.
        AnimatorSet().apply {
            play(bodyAnimation)
                    .with(textTipAnimation).with(handTouchAnimation)
                    .before(starSixAnimation)
                    .before(starThreeAnimation)
                    .before(starFourAnimation)
                    .before(starOneAnimation)
                    .before(starTwoAnimation)
                    .before(starFiveAnimation)
                    .before(checkAnimation)
            start()
        }.let {
            animatorSet = it
        }
    }
}
