/*
 * Builds a vertical onboarding page from an inflated layout holding an image, four check icons and
 * three labels, with a large text below. It then fades them in on a staggered schedule. On window
 * attach it injects its presenter and hands itself to it as the view. The presenter's show
 * callbacks fill the three labels with one of three word sets, and onNextPage forwards to the
 * presenter. onPreviousPage and startAnimations share animatorSet, so each new fade-in can cancel
 * the previous one.
 */
package app.training

import android.animation.Animator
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

class MethodicsView(ctx: Context) : _LinearLayout(ctx), PageNavigationListener, InterestContract.ViewActions  {

    /**
     * Holds the most recently started fade-in set so onPreviousPage can cancel it before starting
     * another; null until the first run.
     */
    private var animatorSet: AnimatorSet? = null

    @Inject
    lateinit var presenter: InterestPresenter

    init {
        // The padding is applied to this layout itself, not to its layout params
        lparams(width = matchParent, height = wrapContent) {
            leftPadding = dip(32)
        }
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        backgroundColor = color(R.color.colorAccentBg)

        // Looks up the image, check icons and labels inside the inflated layout and stores them in
        // the lateinit fields declared below; later access depends on these ids existing in that
        // layout.
        include<View>(R.layout.i_methcodics) {
            imageGirl = findViewById(R.id.ic_girl) as ImageView
            checkOne = findViewById(R.id.check1) as ImageView
            checkTwo = findViewById(R.id.check2) as ImageView
            checkThree = findViewById(R.id.check3) as ImageView
            checkFour = findViewById(R.id.check4) as ImageView

            textOne = findViewById(R.id.text1) as TextView
            textTwo = findViewById(R.id.text2) as TextView
            textThree = findViewById(R.id.text3) as TextView
        }

        // mainText sits below the included layout, and its alpha is driven by the same animator as
        // the image.
        mainText = textView {
            lparams(width = matchParent, height = wrapContent) {
                topMargin = dip(50)
                leftPadding = dip(16)
                rightPadding = dip(16)
                topPadding = dip(32)
                bottomPadding = dip(32)
            }
            gravity = Gravity.CENTER
            textColor = color(R.color.white)
            textSize = 20f
            text = string(R.string.onboarding_methodics)
        }
    }

    override fun onPreviousPage() {
        // Stops a run still in progress so two sets never write alpha to the same views at once.
        animatorSet?.cancel()
        // Hides each faded view first, so views still waiting out their start delay stay invisible
        // instead of showing at their old alpha.
        checkOne.alpha = 0f
        checkTwo.alpha = 0f
        checkThree.alpha = 0f
        checkFour.alpha = 0f

        textOne.alpha = 0f
        textTwo.alpha = 0f
        textThree.alpha = 0f
        mainText.alpha = 0f

        startAnimations()
    }

    /**
     * These are assigned inside the init block above; lateinit properties have no initializer, so
     * declaring them later does not undo that assignment.
     */
    private lateinit var imageGirl: ImageView
    private lateinit var checkOne: ImageView
    private lateinit var checkTwo: ImageView
    private lateinit var checkThree: ImageView
    private lateinit var checkFour: ImageView

    private lateinit var textOne: TextView
    private lateinit var textTwo: TextView
    private lateinit var textThree: TextView

    private lateinit var mainText: TextView

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Injection happens only here, so presenter stays uninitialized until the view is
        // attached, and onNextPage before that would throw.
        App.getAppComponent().inject(this)
        presenter.attachView(this)
        presenter.onStart()
    }

    override fun onNextPage() {
        presenter.applyInterestState()
    }

    /**
     * Called through InterestContract.ViewActions; each show method writes one set of three words
     * into the three labels.
     */
    override fun showIntro() {
        textOne.text = "easy"
        textThree.text = "smart"
        textTwo.text = "curious"
    }

    override fun showUnlock() {
        textOne.text = "clever"
        textTwo.text = "passion"
        textThree.text = "reliable"
    }

    override fun showFull() {
        textThree.text = "capacity"
        textTwo.text = "rapture"
        textOne.text = "cram"
    }

    private fun startAnimations() {
        // Each animator maps 0 to 1 onto the alpha of its views, and its timing is set by
        // startDelay plus duration. For example, textAnimator2 runs from 500 to 1200 ms,
        // checkAnimator4 from 1200 to 1900 ms and checkAnimator1 from 1500 to 2000 ms.
        val set = AnimatorSet()
        val imageAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                imageGirl.alpha = it.animatedValue as Float
                mainText.alpha = it.animatedValue as Float
            }
            duration = 1200
        }

        val checkAnimator1 = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                checkOne.alpha = it.animatedValue as Float
            }
            startDelay = 1500
            duration = 500
        }

        val checkAnimator2 = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                checkTwo.alpha = it.animatedValue as Float
            }
            startDelay = 1250
            duration = 700
        }

        val checkAnimator3 = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                checkThree.alpha = it.animatedValue as Float
            }
            startDelay = 1500
            duration = 500
        }

        val checkAnimator4 = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                checkFour.alpha = it.animatedValue as Float
            }
            startDelay = 1200
            duration = 700
        }

        val textAnimator1 = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                textOne.alpha = it.animatedValue as Float
            }
            startDelay = 600
            duration = 700
        }

        val textAnimator2 = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                textTwo.alpha = it.animatedValue as Float
            }
            startDelay = 500
            duration = 700
        }

        val textAnimator3 = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                textThree.alpha = it.animatedValue as Float
            }
            startDelay = 900
            duration = 800
        }

        // Each with() ties an animator to imageAnimator, so the set starts all eight at once and
        // only their startDelay values stagger them; the labels appear first and the checks after
        // the image finishes at 1200 ms.
        set.play(imageAnimator).with(textAnimator2).with(textAnimator1).with(textAnimator3)
                .with(checkAnimator4).with(checkAnimator2).with(checkAnimator3).with(checkAnimator1)
        set.playTogether(emptyList<Animator>())
        set.start()
        // Kept so the next onPreviousPage can cancel this run.
        animatorSet = set
    }
}
