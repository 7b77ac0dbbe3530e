/*
 * An onboarding page that offers a gift subscription. It stacks an inflated gift layout, a large
 * day-count title, a "free" caption, an activation hint and an action button in one vertical
 * column. Clicks on the gift image or the button go to the injected SubscriptionPresenter, which
 * reports back through bindOffer and onProductPurchase. The presenter is injected and bound on
 * attach and stopped on detach. Each onPreviousPage resets the gift pieces to their starting
 * poses, replays a staggered entrance AnimatorSet and restarts a loop that shakes the button every
 * five seconds.
 */
package app.training

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.elmetor.App
import com.elmetor.R
import com.elmetor.data.server.OffersItem
import com.elmetor.presentation.trainings.AutoSizeTextView
import javax.inject.Inject

class GiftView : ContainerLayout, PageNavigationListener, SubscriptionContract.View2 {
    /**
     * Injected only in onAttachedToWindow, so any click handler that reaches it before the first
     * attach throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var presenter: SubscriptionPresenter

    /**
     * These three offsets are computed in onPreviousPage from the views' current positions and
     * read by startEntranceAnimation as start values, so they must be set before it runs.
     */
    private var labelOffsetX: Float = 0f
    private var giftOffsetY: Float = 0f
    private var bantOffsetY: Float = 0f
    /**
     * Kept so a repeated onPreviousPage can cancel a set that is still running before it starts a
     * new one.
     */
    private var entranceAnimator: AnimatorSet? = null

    private lateinit var rotateAnimator: ObjectAnimator
    /**
     * Reconfigures rotateAnimator as a single one-second shake, then reposts itself. Once posted,
     * it keeps firing about every 5000 ms until onPreviousPage removes it.
     */
    private val rotateRunnable: Runnable = object : Runnable {
        override fun run() {
            rotateAnimator.repeatCount = 0
            rotateAnimator.repeatMode = ValueAnimator.RESTART
            rotateAnimator.duration = 1000
            rotateAnimator.interpolator = AccelerateInterpolator()
            rotateAnimator.start()
            postDelayed(this, 5000)
        }

    }

    private lateinit var imageGift: View
    private lateinit var imageBant: ImageView
    private lateinit var imageLabel: View

    private lateinit var imageHole: ImageView
    private lateinit var textLabel: TextView
    private lateinit var freeText: TextView
    private lateinit var daysTitle: TextView
    private lateinit var button: Button

    constructor(ctx: Context) : super(ctx) {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        ViewStyler.setBackgroundColor(this, ViewUtils.getColor(this, R.color.colorAccentBg))

        // Inflated with attachToRoot false so the children can be looked up and the click bound
        // before the layout is added explicitly below.
        val v: View = ContextUtils.getLayoutInflater(AnkoHelper.wrapContext(AnkoHelper.contextOf(this), 0)).inflate(R.layout.i_gift, this, false)

        imageGift = v.findViewById(R.id.icon_gift)
        imageBant = v.findViewById(R.id.icon_bant)
        imageLabel = v.findViewById(R.id.icon_label)
        imageHole = v.findViewById(R.id.icon_hole)
        textLabel = v.findViewById(R.id.text_label)

        // Press feedback: the gift jumps to 105% scale and eases back over 250 ms, then the
        // presenter is asked to refresh the subscription.
        ClickBinder.bindClick(imageGift, {
            imageGift.scaleX = 1.05f
            imageGift.scaleY = 1.05f
            imageGift.animate().scaleY(1f).scaleX(1f).setDuration(250).start()

            presenter.refreshSubscription()
        })

        AnkoHelper.addView(this, v)

        // Holds no text until bindOffer fills in the plural day count. One line at 70sp is forced
        // here.
        daysTitle = AutoSizeTextView(AnkoHelper.wrapContext(AnkoHelper.contextOf(this), 0), 1).also {
            this.addChild(it, layoutConstants.cellWidth(), layoutConstants.cellHeight(), { params ->
                params.marginStart = DimenUtils.dp(it.context, 16)
                params.marginEnd = DimenUtils.dp(it.context, 16)
            })

            it.gravity = Gravity.CENTER
            ViewStyler.setMaxLines(it, 1)
            ViewStyler.setTextColor(it, ViewUtils.getColor(it, R.color.white))
            it.typeface = Typeface.DEFAULT_BOLD
            it.textSize = 70f
            AnkoHelper.addView(this, it)
        }

        freeText = ViewFactories.textView(AnkoHelper.wrapContext(AnkoHelper.contextOf(this), 0)).also {
            this.addChild(it, layoutConstants.cellWidth(), layoutConstants.cellHeight(), { params ->
                params.marginStart = DimenUtils.dp(it.context, 16)
                params.marginEnd = DimenUtils.dp(it.context, 16)
            })
            it.gravity = Gravity.CENTER
            ViewStyler.setTextColor(it, ViewUtils.getColor(it, R.color.white))
            it.textSize = 36f
            it.typeface = Typeface.DEFAULT_BOLD
            it.isAllCaps = true
            it.setText(ViewUtils.getString(it, R.string.onboarding_gift_free))
            AnkoHelper.addView(this, it)
        }

        // Not stored in a field because nothing changes the activation hint after construction.
        ViewFactories.textView(AnkoHelper.wrapContext(AnkoHelper.contextOf(this), 0)).also {
            this.addChild(it, layoutConstants.cellWidth(), layoutConstants.cellHeight(), { _ ->
                ViewMargins.setTopMargin(it, DimenUtils.dp(it.context, 10))
            })
            it.gravity = Gravity.CENTER
            ViewStyler.setTextColor(it, ViewUtils.getColor(it, R.color.gift_activation))
            it.textSize = 14f
            it.setText(ViewUtils.getString(it, R.string.onboarding_gift_activation_text))
            AnkoHelper.addView(this, it)
        }

        // Fixed at 232x56 dp. Its label is replaced by the offer's buttonTitle in bindOffer, and
        // it is hidden after a purchase.
        button = ViewFactories.button(AnkoHelper.wrapContext(AnkoHelper.contextOf(this), 0)).also {
            this.addChild(it, DimenUtils.dp(it.context, 232), DimenUtils.dp(it.context, 56), { params ->
                params.topMargin = DimenUtils.dp(it.context, 25)
            })
            it.isAllCaps = false
            it.setText(ViewUtils.getString(it, R.string.onboarding_gift_get_button))
            it.textSize = 18f
            ViewStyler.setTextColor(it, ViewUtils.getColor(it, R.color.white))
            ViewStyler.setBackgroundResource(it, R.drawable.rounded_corners_button_green)
            ClickBinder.bindClick(it, {
                presenter.refreshSubscription()
            })
            AnkoHelper.addView(this, it)
        }

        textLabel.setText(ViewUtils.getString(this, R.string.onboarding_gift_label_text))
        // Twenty-one keyframes swing the button ±8, ±6, ±4, ±3 and ±1 degrees, returning to 0
        // between swings, so the shake dies down. That gives twenty segments over the 1000 ms set
        // in rotateRunnable, and AccelerateInterpolator makes the later swings faster.
        rotateAnimator = ObjectAnimator.ofFloat(button, "rotation", 0f, 8f, 0f, -8f, 0f, 6f, 0f, -6f, 0f, 4f, 0f, -4f, 0f, 3f, 0f, -3f, 0f, 1f, 0f, -1f, 0f)

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach, so the presenter is re-injected and re-bound with setView before
        // onStart each time the page enters the window.
        App.component().inject(this)

        presenter.setView(this)
        presenter.onStart()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.onStop()
    }

    override fun onPreviousPage() {
        // Cancelling first stops two sets from writing the same view properties at once.
        if (entranceAnimator != null) entranceAnimator?.cancel()

        // Drops every pending copy of the shake loop, so the scheduleRotation call inside
        // startEntranceAnimation leaves exactly one loop running.
        removeCallbacks(rotateRunnable)

        imageHole.scaleX = 0f
        imageHole.scaleY = 0f

        imageBant.scaleX = 0.3f
        imageBant.scaleY = 0.3f

        imageLabel.alpha = 0f

        // Worked example with gift y = 300 px and a density of 2: giftOffsetY = 400, and
        // bantOffsetY = 400 + 200 = 600. labelOffsetX is the label's x plus 200.
        giftOffsetY = imageGift.y + 100
        bantOffsetY = giftOffsetY + DimenUtils.dp(context, 100)
        labelOffsetX = imageLabel.x + DimenUtils.dp(context, 100)

        // Puts the gift below its rest position and squashes it vertically. bounceGift and
        // wobbleGift bring it back to translation 0 and scale 1.
        imageGift.translationY = giftOffsetY + 100
        imageGift.scaleY = 0.85f

        // The label starts shifted left to x = 0, upside down and transparent. slideLabel,
        // rotateLabel and translucentLabel restore it.
        imageLabel.translationX = -imageLabel.x
        imageLabel.rotation = -180f

        imageBant.translationY = giftOffsetY + bantOffsetY + DimenUtils.dp(context, 100)

        startEntranceAnimation()
    }

    override fun onNextPage() {

    }

    override fun bindOffer(item: OffersItem, days: Int) {
        // days serves both as the plural quantity and as the format argument, so 7 picks the
        // resource's form for 7 and inserts "7".
        daysTitle.setText(ViewUtils.getPlural(this, R.plurals.label_days, days, days))
        button.setText(item.buttonTitle)
    }

    override fun onProductPurchase() {
        Logger2.d(this, "onProductPurchase in GiftView")
        // After a purchase the button is hidden, so it no longer triggers a refresh.
        ViewUtils.hide(button)
    }

    override fun getHostContext(): Context {
        return context
    }

    /**
     * All eight animators play together, and their startDelay values stagger them. The hole grows
     * over 0–700 ms, the gift drops over 600–1200 ms and squashes over 850–1250 ms. imageBant
     * drops over 600–1350 ms and scales over 800–1550 ms, and the label moves over 800–1200 ms.
     * The whole set ends at 1550 ms.
     */
    private fun startEntranceAnimation() {
        val growHole = ValueAnimator.ofFloat(0f, 1f)
        growHole.addUpdateListener {
            imageHole.scaleX = it.animatedValue as Float
            imageHole.scaleY = it.animatedValue as Float
        }
        growHole.duration = 700

        val bounceGift = ValueAnimator.ofFloat(giftOffsetY, 0f)
        bounceGift.addUpdateListener {
            imageGift.translationY = it.animatedValue as Float
        }
        bounceGift.interpolator = DampedOscillationInterpolator(0.1, 5.0)
        bounceGift.duration = 600
        bounceGift.startDelay = 600

        val wobbleGift = ValueAnimator.ofFloat(0.85f, 1f)
        wobbleGift.addUpdateListener {
            imageGift.scaleY = it.animatedValue as Float
        }
        wobbleGift.interpolator = DampedOscillationInterpolator(0.5, 5.0)
        wobbleGift.duration = 400
        wobbleGift.startDelay = 850

        val bounceBant = ValueAnimator.ofFloat(bantOffsetY, 0f)
        bounceBant.addUpdateListener {
            imageBant.translationY = it.animatedValue as Float
        }
        bounceBant.interpolator = AccelerateDecelerateInterpolator()
        bounceBant.duration = 750
        bounceBant.startDelay = 600

        val scaleBantIn = ValueAnimator.ofFloat(0.25f, 1f)
        scaleBantIn.addUpdateListener {
            imageBant.scaleX = it.animatedValue as Float
            imageBant.scaleY = it.animatedValue as Float
        }

        scaleBantIn.duration = 750
        scaleBantIn.startDelay = 800

        val slideLabel = ValueAnimator.ofFloat(-labelOffsetX, 0f)
        slideLabel.addUpdateListener {
            imageLabel.translationX = it.animatedValue as Float
        }
        slideLabel.duration = 400
        slideLabel.startDelay = 800

        val rotateLabel = ValueAnimator.ofFloat(-180f, 0f)
        rotateLabel.addUpdateListener {
            imageLabel.rotation = it.animatedValue as Float
        }
        rotateLabel.duration = 400
        rotateLabel.startDelay = 800

        val translucentLabel = ValueAnimator.ofFloat(-0.000f, 1f)
        translucentLabel.addUpdateListener {
            imageLabel.alpha = it.animatedValue as Float
        }
        translucentLabel.duration = 400
        translucentLabel.startDelay = 800

        // The shake loop runs apart from the set, so the first shake comes 5000 ms after the
        // entrance starts, not after it ends.
        scheduleRotation()

        val animatorSet = AnimatorSet()
        animatorSet.play(growHole).with(bounceGift).with(wobbleGift).with(bounceBant).with(scaleBantIn).with(slideLabel).with(rotateLabel).with(translucentLabel)
        animatorSet.start()

        entranceAnimator = animatorSet
    }

    /**
     * Each call posts another copy of rotateRunnable. Only onPreviousPage clears pending copies.
     */
    fun scheduleRotation() {
        postDelayed(rotateRunnable, 5000)
    }
}
