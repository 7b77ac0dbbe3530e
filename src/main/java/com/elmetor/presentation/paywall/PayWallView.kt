/*
 * Builds a paywall screen in code with Anko: a heading, a horizontal list of plan cards that swaps
 * with a progress indicator, a rotating tip line, and a countdown box. The injected presenter is
 * bound when the view attaches to a window and then drives it through showLoading, showPlans,
 * showTimerTick and hideTimer. Tapping a plan goes to the presenter, and a finished purchase is
 * forwarded to the host's Callback. Tips cycle through two chained fade animators, which stop on
 * detach and resume on reattach. A separate top-level builder lays out one discounted plan row
 * from a PayInfo.
 */
package com.elmetor.presentation.paywall

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import com.elmetor.App
import com.elmetor.R
import com.elmetor.data.server.OffersItem
import com.elmetor.data.server.ProductsItem
import com.elmetor.presentation.base.ViewModifier
import com.elmetor.presentation.base.recycler_adapter.RecyclerAdapter
import com.elmetor.util.color
import com.elmetor.util.hide
import com.elmetor.util.invisible
import com.elmetor.util.shuffle
import com.elmetor.util.show
import com.elmetor.util.string
import javax.inject.Inject
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.layoutInflater
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.recyclerview.v7.recyclerView
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent
import android.graphics.Paint
import org.jetbrains.anko.button

class PayWallView (ctx: Context, val callback: Callback) : _LinearLayout(ctx), PayWallContract.View, ViewModifier {

    /**
     * Implemented by the host; onPurchasedProduct calls it once the presenter reports a completed
     * purchase.
     */
    interface Callback {
        fun onSelectedPlan()
    }

    /**
     * Filled by App.appComponent.inject in onAttachedToWindow, so reading it before the first
     * attach throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var presenter: PayWallPresenter

    /**
     * Built on first access in init when the recycler's adapter is set, on the UI thread, so no
     * lazy locking is used.
     */
    private val payinfoAdapter by lazy(LazyThreadSafetyMode.NONE) { createAdapter() }
    private var animationIn: ValueAnimator? = null
    private var animationRight: ValueAnimator? = null
    /**
     * Holds the running tip set so onDetachedFromWindow can cancel it.
     */
    private var tipsAnimation: AnimatorSet? = null
    /**
     * True between detach and the next attach; it blocks the fade-out listener from starting
     * another cycle.
     */
    private var tipsStopped = false

    private val buttonRunner = object : Runnable {
        override fun run() {
            runAnimation()
            postDelayed(this, 5000L)
        }
    }

    lateinit var recycler: View
    lateinit var progressView: View
    lateinit var timerWrapper: View
    lateinit var textTips: TextView
    lateinit var timerInfo: TextView
    /**
     * Index of the tip to show next; runAnimation wraps it to 0 once it passes the last entry.
     */
    var indexText = 0

    /**
     * The five tip strings are resolved once at construction and passed through the shuffle helper
     * before use.
     */
    val arrayText =  listOf(
            string(R.string.english_by_8_words_per_day),
            string(R.string.more_4000_words_with_native_speech),
            string(R.string.smart_interval_repeating),
            string(R.string.technology_of_fast_learning_Fast_Brain),
            string(R.string.detailed_statistic_for_your_results)).shuffle()

    private lateinit var alphaAnimation: ValueAnimator
    private lateinit var alphaAnimationErase: ValueAnimator

    private fun createAdapter() = object: RecyclerAdapter<Pair<OffersItem, ProductsItem>, PayWallHolder>(){
        // The holder's click lambda reads presenter only when a plan is tapped, which happens
        // after attach has injected it.
        override fun getViewHolder(parent: ViewGroup) = PayWallHolder(parent, { presenter.onSelectedPlan(it) })
    }

    // Shows the current tip and fades it in and out; the fade-out restarts the cycle with the next tip
    private fun runAnimation(){

        if (arrayText.isNotEmpty()) {
            val animationSet = AnimatorSet()
            tipsAnimation = animationSet
            // With five tips, indexText reaches 5 after the fifth fade-out and is reset here, so
            // arrayText[5] is never read.
            if (indexText > arrayText.size - 1) {
                indexText = 0
            }
            val nText = arrayText[indexText]
            textTips.text = nText

            // Both start together, but the fade-out has a 2200 ms start delay: fade in from 0 to
            // 800 ms, hold, fade out from 2200 to 3000 ms, so each tip cycle takes 3 s. The same
            // two animators are reused by every new set.
            animationSet.play(alphaAnimation).with(alphaAnimationErase)
            animationSet.start()
        }
    }

    private fun initAnimation(){
        // Must run before runAnimation, since both alpha animators are lateinit; init calls them
        // in that order.
        alphaAnimation = ValueAnimator.ofFloat(0f, 1f)
        alphaAnimation.addUpdateListener { textTips.alpha = it.animatedValue as Float }
        alphaAnimation.interpolator = AccelerateInterpolator()
        alphaAnimation.duration = 800L

        alphaAnimationErase = ValueAnimator.ofFloat(1f, 0f)
        alphaAnimationErase.addUpdateListener { textTips.alpha = it.animatedValue as Float }
        alphaAnimationErase.duration = 800L
        alphaAnimationErase.startDelay = 2200L
        alphaAnimationErase.addListener(object : Animator.AnimatorListener {

            override fun onAnimationRepeat(p0: Animator?) { }

            // Advancing here and calling runAnimation again keeps the tips cycling with no timer.
            // The loop stops while the view is detached from the window.
            override fun onAnimationEnd(p0: Animator?) {
                if (!tipsStopped) {
                    indexText++
                    runAnimation()
                }
            }

            override fun onAnimationCancel(p0: Animator?) { }

            override fun onAnimationStart(p0: Animator?) { } })
    }

    /**
     * Children are added in order, so the stack from top to bottom is heading, plan row, tips,
     * timer.
     */
    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        setBackgroundColor(color(R.color.colorAccentBg))

        textView {
            lparams(wrapContent, wrapContent) { gravity = Gravity.CENTER }
            gravity = Gravity.CENTER
            textSize = 24f
            typeface = Typeface.DEFAULT_BOLD
            text = string(R.string.onboarding_paywall_subscription_expired)
            setTextColor(color(R.color.white))
        }

        linearLayout {
            lparams(matchParent, wrapContent){
                gravity = Gravity.CENTER
                topMargin = context.dip(18)
                bottomMargin = context.dip(12)
            }
            // Keeps the plan row at least 224 dp tall, whether the recycler or the progress view
            // is the one showing.
            minimumHeight = context.dip(224)

            // Starts hidden; showLoading(false) reveals it once plans are loaded.
            recycler = recyclerView {
                lparams(wrapContent, wrapContent) {
                    leftPadding = context.dip(8)
                    rightPadding = context.dip(8)
                }
                gravity = Gravity.CENTER
                setHorizontalGravity(Gravity.CENTER_HORIZONTAL)
                layoutManager = LinearLayoutManager(ctx, LinearLayout.HORIZONTAL, false)
                overScrollMode = View.OVER_SCROLL_NEVER

                adapter = payinfoAdapter
            }.apply { hide() }

            // Inflated against this row so its layout params are built for it, but not attached by
            // inflate; addView attaches it.
            progressView = context.layoutInflater.inflate(R.layout.progress_bar_paywall, this, false)
            addView(progressView)
        }

        textTips = textView {
            padding = context.dip(16)
            lparams(matchParent, wrapContent) { gravity = Gravity.CENTER }
            gravity = Gravity.CENTER
            // Fixing the height at three lines stops tips of different lengths from moving the
            // timer below.
            setLines(3)
            maxLines = 3
            textSize = 18f
            setTypeface(typeface, Typeface.BOLD_ITALIC)
            setTextColor(color(R.color.white))
        }

        timerWrapper = verticalLayout {
            setBackgroundResource(R.color.paywallTime)
            lparams(context.dip(184), context.dip(68)) {
                leftMargin = context.dip(16)
                rightMargin = context.dip(16)
                gravity = Gravity.CENTER
            }
            gravity = Gravity.CENTER

            textView {
                lparams(matchParent, wrapContent){ gravity = Gravity.CENTER }
                gravity = Gravity.CENTER
                textSize = 16f
                setTextColor(color(R.color.white))
                typeface = Typeface.DEFAULT
                isAllCaps = true
                text = "" + string(R.string.offer_end)
            }

            timerInfo = textView {
                lparams(matchParent, wrapContent) { gravity = Gravity.CENTER }
                gravity = Gravity.CENTER
                setTypeface(typeface, Typeface.BOLD)
                textSize = 18f
                setTextColor(color(R.color.redTime))
                // Displayed until the presenter's first showTimerTick replaces it.
                text = "05:29:46"
            }
        }

        initAnimation()
        runAnimation()
    }

    /**
     * The presenter calls this after a purchase completes; the view forwards it to the host
     * callback.
     */
    override fun onPurchasedProduct() {
        callback.onSelectedPlan()
    }

    /**
     * Exactly one of the progress view and the recycler is shown after each call.
     */
    override fun showLoading(isLoading: Boolean) {
        if (isLoading) {
            recycler.hide()
            progressView.show()
        } else {
            progressView.hide()
            recycler.show()
        }
    }

    override fun showTimerTick(result: String) {
        timerInfo.text = result
    }

    override fun hideTimer() {
        timerWrapper.invisible()
    }

    /**
     * Gives the presenter a Context through the contract without exposing the view itself.
     */
    override fun ctx(): Context = context

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Injection and attachView run on every attach, so a reattached view gets its presenter
        // set again.
        App.appComponent.inject(this)
        presenter.attachView(this)
        // On the first attach the cycle started from init is still running, so only a cycle
        // stopped by detach is restarted here, which avoids two chains running at once.
        if (tipsStopped) {
            tipsStopped = false
            runAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        // The flag is set before cancelling because cancelling can deliver onAnimationEnd to the
        // fade-out listener, which would otherwise advance and restart the tips.
        tipsStopped = true
        tipsAnimation?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // presenter.onStart runs each time the window becomes visible, not only once.
        if(visibility == View.VISIBLE) {

            presenter.onStart()
        }
    }

    override fun showPlans(items: List<Pair<OffersItem, ProductsItem>>) {
        // Each item pairs an offer with its product, as the plan holder expects.
        payinfoAdapter.setItems(items)
    }

    /**
     * Both ViewModifier flags are false: the screen is not full screen and uses its own colours.
     */
    override fun isFullScreen() = false

    override fun isDefaultColors() = false
}

/**
 * Lays out one plan row with two equal-weight columns: period, popular badge and discount on the
 * left; old and current price and a select button on the right. isPopular controls both the
 * badge's visibility and the button background, green for popular and primary otherwise.
 */
private fun buildViews(
    root: _LinearLayout,
    payInfo : PayInfo
) {
    root.linearLayout {
        lparams(
            width = matchParent,
            weight = 1f
        ) {
            padding = dip(8)
            gravity = Gravity.CENTER

        }
        verticalLayout {
            lparams(
                height = wrapContent,
                weight = 1f
            ) {
                padding = dip(8)
                gravity = Gravity.CENTER
            }
            textView {
                lparams(wrapContent, wrapContent) {
                    gravity = Gravity.CENTER
                }
                id = R.id.discount_period
                textSize = 20f
                setTextColor(color(R.color.word_translate_variant))
                text = payInfo.period
            }
            textView {
                lparams(wrapContent, wrapContent) {
                    gravity = Gravity.CENTER
                    padding = dip(4)
                }
                gravity = Gravity.CENTER
                setBackgroundResource(R.drawable.rounded_corners_button_red_popular)
                setTextColor(color(R.color.white))
                text = "популярный"
                textSize = 13f
                // The badge is shown only for the popular plan and hidden for the rest.
                if(!payInfo.isPopular){
                    hide()}
                else{
                    show()
                }
            }


            linearLayout {
                lparams(
                    width = matchParent,
                    height = wrapContent
                ) {
                    gravity = Gravity.CENTER
                }
                gravity = Gravity.CENTER
                textView {
                    lparams(wrapContent, wrapContent)
                    id = R.id.discount_text
                    textSize = 15f
                    setTextColor(color(R.color.gray_discount))
                    text = "скидка"
                }
                textView {
                    lparams(wrapContent, wrapContent) {
                        setMarginStart(dip(4))
                    }
                    id = R.id.discount_percent
                    textSize = 15f
                    setTextColor(color(R.color.statisticGreen))
                    // A percent of 30 renders as "30%".
                    text = "${payInfo.percent}%"
                }
            }
        }
        verticalLayout {
            lparams(
                height = wrapContent,
                weight = 1f
            ) {
                padding = dip(8)
                gravity = Gravity.CENTER
            }
            linearLayout {
                lparams(
                    width = wrapContent,
                    height = wrapContent
                ) {
                    gravity = Gravity.CENTER

                }
                textView {
                    id = R.id.discount_price_old
                    textSize = 15f
                    setTextColor(color(R.color.lightGray))
                    // The strike-through flag marks the old price as crossed out next to the
                    // current one.
                    paintFlags = paintFlags + Paint.STRIKE_THRU_TEXT_FLAG
                    // The first dollar sign is a literal character, so an oldPrice of 9.99 renders
                    // as "$9.99".
                    text = "$${payInfo.oldPrice}"
                }
                textView {
                    lparams(wrapContent, wrapContent) {
                        setMarginStart(dip(4))
                    }
                    id = R.id.discount_price
                    textSize = 15f
                    setTextColor(color(R.color.word_translate_variant))
                    typeface = Typeface.DEFAULT_BOLD
                    text = "$${payInfo.currentPrice}"
                }
            }
            button {
                lparams(dip(112), dip(44)) {
                    gravity = Gravity.CENTER
                }
                id = R.id.discount_buttom
                // Gives the popular plan a green button, while every other plan uses the primary
                // drawable.
                if (payInfo.isPopular)
                {setBackgroundResource(R.drawable.rounded_corners_button_green)}
                else
                    {setBackgroundResource(R.drawable.rounded_corners_button_primary)}
                setTextColor(color(R.color.white))
                text = "Выбрать"
            }
        }
    }
}
