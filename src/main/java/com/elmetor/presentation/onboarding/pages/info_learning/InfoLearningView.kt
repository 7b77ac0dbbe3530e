/*
 * Builds one onboarding page: a vertical layout that inflates a picture of stars, a check icon, a
 * phone-holding hand and a touching hand, with a tip text below it. animateView() hides the stars,
 * check and tip, records where the two hands sit, and then hands off to onDrawAnimation().
 * onDrawAnimation() slides the hands in, fades the tip in, and then fades in the stars one at a
 * time, followed by the check icon. The running AnimatorSet is kept in a field so that the next
 * call can cancel it before starting again.
 */
package com.elmetor.presentation.onboarding.pages.info_learning

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elmetor.R
import com.elmetor.presentation.onboarding.AnimatedView
import com.elmetor.util.color
import com.elmetor.util.string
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

class InfoLearningView(ctx: Context) : _LinearLayout(ctx), AnimatedView {

    /**
     * Holds the set that is currently running, so a repeated animateView() call can cancel it
     * before starting a new one; it stays null until the first run.
     */
    private var animatorSet: AnimatorSet? = null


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
     * Holds start offsets taken from the hands' current positions in animateView();
     * onDrawAnimation() reads them, so they must be set first.
     */
    private var handTouchPosition = 0f
    private var handPhonePosition = 0f

    init {
        lparams(matchParent, wrapContent) {
            topPadding = dip(32)
        }

        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        backgroundColor = color(R.color.colorAccentBg)

        // Binds every star, icon and hand ImageView from the included layout; the lateinit fields
        // are read only after this block has run.
        include<View>(R.layout.i_info_learning) {
            starOne = findViewById<View>(R.id.star1) as ImageView
            starTwo = findViewById<View>(R.id.star2) as ImageView
            starThree = findViewById<View>(R.id.star3) as ImageView
            starFour = findViewById<View>(R.id.star4) as ImageView
            starFive = findViewById<View>(R.id.star5) as ImageView
            starSix = findViewById<View>(R.id.star6) as ImageView
            checkIcon = findViewById<View>(R.id.check_icon) as ImageView
            handPhone = findViewById<View>(R.id.hand_phone) as ImageView
            handTouch = findViewById<View>(R.id.hand_touch) as ImageView
        }

        textTip = textView {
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
            text = string(R.string.onboarding_learning_info)
        }
    }

    override fun checkLevel() {
    }

    override fun animateView() {
        // Cancelling stops any earlier run before the views are reset, so two sets never drive the
        // same properties at once.
        animatorSet?.cancel()


        // The hands' current positions are read here, after layout, because onDrawAnimation() uses
        // them as the distances each hand travels back to its place.
        handTouchPosition = handTouch.y
        handPhonePosition = handPhone.x
        starOne.alpha = 0f
        starTwo.alpha = 0f
        starThree.alpha = 0f
        starFour.alpha = 0f
        starFive.alpha = 0f
        starSix.alpha = 0f
        checkIcon.alpha = 0f
        textTip.alpha = 0f

        // Every faded element starts at alpha 0 just before the set begins, so the sequence always
        // starts from a blank picture.
        onDrawAnimation()
    }

    private fun onDrawAnimation() {

        // Animating translationX from -x to 0 starts the phone hand at the parent's left edge and
        // slides it to its laid-out spot; for example, with x = 120 it moves from -120 to 0.
        val onBodyValueAnimator = ValueAnimator.ofFloat(-handPhonePosition, 0f)
        onBodyValueAnimator.addUpdateListener { handPhone.translationX = it.animatedValue as Float }
        onBodyValueAnimator.duration = 500

        // The touching hand starts shifted down by its own y distance and rises back to its
        // laid-out position over the same 500 ms as the phone hand.
        val onHandTouchValueAnimator = ValueAnimator.ofFloat(handTouchPosition, 0f)
        onHandTouchValueAnimator.addUpdateListener { handTouch.translationY = it.animatedValue as Float }
        onHandTouchValueAnimator.duration = 500

        val onStarSixValueAnimator = ValueAnimator.ofFloat(0f, 1f)
        onStarSixValueAnimator.addUpdateListener { starSix.alpha = it.animatedValue as Float }
        onStarSixValueAnimator.duration = 300

        val onStarThreeValueAnimator = ValueAnimator.ofFloat(0f, 1f)
        onStarThreeValueAnimator.addUpdateListener { starThree.alpha = it.animatedValue as Float }
        onStarThreeValueAnimator.startDelay = 100
        onStarThreeValueAnimator.duration = 300

        val onStarFourValueAnimator = ValueAnimator.ofFloat(0f, 1f)
        onStarFourValueAnimator.addUpdateListener { starFour.alpha = it.animatedValue as Float }
        onStarFourValueAnimator.startDelay = 200
        onStarFourValueAnimator.duration = 300

        val onStarOneValueAnimator = ValueAnimator.ofFloat(0f, 1f)
        onStarOneValueAnimator.addUpdateListener { starOne.alpha = it.animatedValue as Float }
        onStarOneValueAnimator.startDelay = 300
        onStarOneValueAnimator.duration = 300

        val onStarTwoValueAnimator = ValueAnimator.ofFloat(0f, 1f)
        onStarTwoValueAnimator.addUpdateListener { starTwo.alpha = it.animatedValue as Float }
        onStarTwoValueAnimator.startDelay = 500
        onStarTwoValueAnimator.duration = 300

        val onStarFiveValueAnimator = ValueAnimator.ofFloat(0f, 1f)
        onStarFiveValueAnimator.addUpdateListener { starFive.alpha = it.animatedValue as Float }
        onStarFiveValueAnimator.startDelay = 600
        onStarFiveValueAnimator.duration = 300

        val onCheckValueAnimator = ValueAnimator.ofFloat(0f, 1f)
        onCheckValueAnimator.addUpdateListener { checkIcon.alpha = it.animatedValue as Float }
        onCheckValueAnimator.startDelay = 900
        onCheckValueAnimator.duration = 300

        val onTextTipValueAnimator = ValueAnimator.ofFloat(0f, 1f)
        onTextTipValueAnimator.addUpdateListener { textTip.alpha = it.animatedValue as Float }
        onTextTipValueAnimator.duration = 1500


        // Each before() is relative to the phone-hand animator, so all star and check fades wait
        // for its 500 ms to end and then follow their own start delays. The timings work out as:
        // star six at 500 ms, star three at 600, star four at 700, star one at 800, star two at
        // 1000, star five at 1100 and the check at 1400, ending at 1700 ms. The 1500 ms tip fade
        // starts at 0 and runs alongside them.
        val animatorSet1 = AnimatorSet()
        animatorSet1.play(onBodyValueAnimator)
            .with(onTextTipValueAnimator)
            .with(onHandTouchValueAnimator)
            .before(onStarSixValueAnimator)
            .before(onStarThreeValueAnimator)
            .before(onStarFourValueAnimator)
            .before(onStarOneValueAnimator)
            .before(onStarTwoValueAnimator)
            .before(onStarFiveValueAnimator)
            .before(onCheckValueAnimator)
        animatorSet1.start()

        animatorSet = animatorSet1
    }

}
