/*
 * Builds a vertical onboarding page from an inflated layout (an image, four check images and three
 * text views) with a centred text view added below it. Views are looked up in init. Dependencies
 * are injected in onAttachedToWindow, which then starts the presenter. The presenter answers
 * checkLevel by calling one of the show*Level methods, which fill the three text views with words
 * for that level. animateView hides the items and fades them back in through one AnimatorSet, with
 * a different delay for each item.
 */
package com.elmetor.presentation.onboarding.pages.methodics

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
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.layoutInflater
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.topPadding
import javax.inject.Inject

class MethodicsView(ctx: Context): _LinearLayout(ctx), AnimatedView, MethodicsContract.View {

    /**
     * Set only in onAttachedToWindow. Because it is lateinit, calling checkLevel before the view
     * is attached throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: MethodicsPresenter

    private lateinit var imageGirl : ImageView
    private lateinit var mainText : TextView

    private lateinit var checkOne : ImageView
    private lateinit var checkTwo : ImageView
    private lateinit var checkThree : ImageView
    private lateinit var checkFour : ImageView

    private lateinit var textOne : TextView
    private lateinit var textTwo : TextView
    private lateinit var textThree : TextView

    /**
     * Null until the first animateView. It is kept so that a later call can cancel a set that is
     * still running before it builds a new one.
     */
    private var animatorSet: AnimatorSet? = null

    init {
        lparams(matchParent, wrapContent) {
            topPadding = context.dip(32)
        }
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        backgroundColor = color(R.color.colorAccentBg)

        // Inflated with attachToRoot false, so the children are looked up on the detached view and
        // it is then added explicitly. Each cast throws if an id is missing from the layout or
        // belongs to a different view type.
        val view = context.layoutInflater.inflate(R.layout.i_methcodics, this, false)
        with(view) {
            imageGirl = findViewById(R.id.ic_girl) as ImageView
            checkOne = findViewById(R.id.check1) as ImageView
            checkTwo = findViewById(R.id.check2) as ImageView
            checkThree = findViewById(R.id.check3) as ImageView
            checkFour = findViewById(R.id.check4) as ImageView
            textOne = findViewById(R.id.text1) as TextView
            textTwo = findViewById(R.id.text2) as TextView
            textThree = findViewById(R.id.text3) as TextView
        }
        addView(view)

        // Built after addView(view), so this text view sits below the inflated layout in the
        // vertical order.
        mainText = textView {
            lparams(matchParent, wrapContent) {
                topMargin = context.dip(50)
                topPadding = context.dip(16)
                bottomPadding = context.dip(16)
                leftPadding = context.dip(32)
                rightPadding =context.dip(32)
            }
            gravity = Gravity.CENTER
            textColor = color(R.color.white)
            textSize = 20f
            text = string(R.string.onboarding_methodics)
        }
    }

    /**
     * Every faded item except imageGirl is set to alpha 0 first, so each fade starts from
     * invisible even when the previous run was cancelled partway through.
     */
    override fun animateView() {
        if (animatorSet != null) {
            animatorSet?.cancel()
        }
        checkOne.alpha = 0f
        checkTwo.alpha = 0f
        checkThree.alpha = 0f
        checkFour.alpha = 0f
        textOne.alpha = 0f
        textTwo.alpha = 0f
        textThree.alpha = 0f
        mainText.alpha = 0f
        onDrawAnimation()
    }

    /**
     * Injection has to come before attachView and onStart, because presenter is uninitialised
     * until inject runs. attachView comes before onStart so that the presenter can call back into
     * this view.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        App.appComponent.inject(this)
        presenter.attachView(this)
        presenter.onStart()
    }
    /**
     * Delegates to the presenter, whose reply arrives as one of the show*Level callbacks.
     */
    override fun checkLevel(){
        presenter.checkLevel()
    }

    /**
     * Each level writes all three text views, so switching levels fully replaces the earlier
     * words.
     */
    override fun showBeginnerLevel() {
        textOne.text = "easy"
        textThree.text = "smart"
        textTwo.text = "curious"
    }

    override fun showMiddleLevel() {
        textOne.text = "clever"
        textTwo.text = "passion"
        textThree.text = "reliable"
    }

    override fun showAdvanceLevel() {
        textThree.text = "capacity"
        textTwo.text = "rapture"
        textOne.text = "cram"
    }

    /**
     * All eight animators start together and are offset only by their startDelay. For example,
     * textTwo fades over 500–1200 ms and textThree over 900–1700 ms. checkOne and checkThree fade
     * over 1500–2000 ms, which is the latest end, so the whole run lasts 2000 ms.
     */
    private fun onDrawAnimation() {
        // One animator drives both imageGirl and mainText, so the two fade in step from 0 to 1200
        // ms.
        val imageGirlAnimation = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                imageGirl.alpha = it.animatedValue as Float
                mainText.alpha = it.animatedValue as Float
            }
            duration = 1200
        }

        val checkOneAnimation = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                checkOne.alpha = it.animatedValue as Float
            }
            startDelay = 1500
            duration = 500

        }
        val checkTwoAnimation = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                checkTwo.alpha = it.animatedValue as Float
            }
            startDelay = 1250
            duration = 700
        }

        val checkThreeAnimation = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                checkThree.alpha = it.animatedValue as Float
            }
            startDelay = 1500
            duration = 500
        }

        val checkFourAnimation = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                checkFour.alpha = it.animatedValue as Float
            }
            startDelay = 1200
            duration = 700
        }
        val textOneAnimation = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                textOne.alpha = it.animatedValue as Float
            }
            startDelay = 600
            duration = 700
        }
        val textTwoAnimation = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                textTwo.alpha = it.animatedValue as Float
            }
            startDelay = 500

            duration = 700
        }
        val textOThreeAnimation = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                textThree.alpha = it.animatedValue as Float
            }
            startDelay = 900
            duration = 800
        }

        // Chaining with() off a single play() makes every animator start at the same moment as
        // imageGirlAnimation. Their delays put the texts first (500–900 ms) and the checks after
        // them (1200–1500 ms).
        animatorSet = AnimatorSet().apply {
            play(imageGirlAnimation).with(textTwoAnimation)
                    .with(textOneAnimation).with(textOThreeAnimation)
                    .with(checkFourAnimation).with(checkTwoAnimation)
                    .with(checkThreeAnimation).with(checkOneAnimation)
            playTogether(listOf())
            start()
        }
    }

}
