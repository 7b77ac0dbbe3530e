/*
 * Builds a full-screen gift offer screen in code and serves as the view for PresentPresenter. The
 * presenter is injected and started when the view attaches to a window, and stopped when it
 * detaches. In between, it pushes the offer into showOffer, toggles the activate button while data
 * loads, and calls onOfferClosed after a purchase. User choices leave the screen through Callback:
 * skipping comes from the delayed skip text, closing from the presenter.
 */
package app.training

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.elmetor.App
import com.elmetor.R
import com.elmetor.data.server.OffersItem
import com.elmetor.data.server.ProductsItem
import javax.inject.Inject

class PresentForYouView(
    context: Context,
    private val callback: Callback
) : ContainerLayout(context),
    FullScreenView, ForYouPresenterContract.View2 {
    /**
     * Assigned only in onAttachedToWindow, so nothing may touch presenter before the view is first
     * attached.
     */
    @Inject
    lateinit var presenter: PresentPresenter
    private val titleText: TextView
    /**
     * textDayText and textDayValue stay empty until the presenter calls showOffer.
     */
    private lateinit var textDayText: TextView
    private lateinit var textDayValue: TextView
    private val activateButton: Button

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        setBackgroundColor(getColor(R.color.colorAccent))
        titleText = textView {
            add(wrapContent, wrapContent) {
                gravity = Gravity.CENTER
                leftPadding = context.dp(32)
                rightPadding = context.dp(32)
            }
            gravity = Gravity.CENTER
            textSize = 24f
            setTextColor(getColor(R.color.white))
            typeface = Typeface.DEFAULT_BOLD
            text = getString(R.string.present_for_you)
        }

        layout {
            add(wrapContent, wrapContent) {
                bottomMargin = context.dp(60)
                gravity = Gravity.CENTER
            }
            gravity = Gravity.CENTER
            // Shows the number of trial days; with font padding off, the 150sp digits sit tight
            // against the label below.
            textDayValue = textView {
                add(wrapContent, wrapContent) {
                    gravity = Gravity.CENTER
                }
                textAlignment = View.TEXT_ALIGNMENT_CENTER
                textSize = 150f
                includeFontPadding = false
                typeface = Typeface.SANS_SERIF
                setTextColor(getColor(R.color.white))
            }

            textDayText = textView {
                add(wrapContent, wrapContent) {
                    gravity = Gravity.CENTER
                }
                textSize = 33f
                includeFontPadding = false
                typeface = Typeface.DEFAULT_BOLD
                textAlignment = View.TEXT_ALIGNMENT_CENTER
                setTextColor(getColor(R.color.white))
            }
        }

        // It gets its purchase click only in showOffer, so taps before an offer arrives start no
        // purchase.
        activateButton = button {
            add(context.dp(216), context.dp(56)) {
                bottomMargin = context.dp(48)
            }
            setAllCaps(false)
            text = getString(R.string.subscription_btn_activate)
            textSize = 18f
            setTextColor(getColor(R.color.colorAccent))
            setBackgroundResource(R.drawable.rounded_corners_button_white)
        }

        textView {
            gravity = Gravity.CENTER
            textSize = 16f
            setTextColor(getColor(R.color.white70))
            text = getString(R.string.subscription_btn_skip)
            // INVISIBLE rather than GONE keeps the text's space in the layout, so nothing shifts
            // when show() runs 7000 ms later.
            visibility = View.INVISIBLE
            letterSpacing = .02f
            postDelayed({ show() }, 7000)

            bindClick { callback.onSkipClicked() }
        }
    }

    override val viewContext: Context
        get() = context

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Injection must come before attachView and onStart, which both use presenter.
        App.component.inject(this)
        presenter.attachView(this)
        presenter.onStart()
    }

    /**
     * Only the product is read. The trial length falls back to 7 when the product or its
     * trialDuration is missing; for example, trialDuration 14 shows 14 above the plural days label
     * and the gift line.
     */
    override fun showOffer(pair: Pair<OffersItem, ProductsItem>) {
        val (_, product) = pair
        textDayText.text = "${quantityString(
            R.plurals.days,
            product?.trialDuration ?: 7
        )}\n${getString(R.string.onboarding_gift_free)}"
        textDayValue.text = (product?.trialDuration ?: 7).toString()
        // The click is rebound on every offer so it buys the latest product; a missing product
        // makes the click do nothing.
        activateButton.bindClick {
            product?.let {
                presenter.purchase(it)
            }
        }
    }

    /**
     * Forwarded to the host's Callback so the feed step can move on.
     */
    override fun onOfferClosed() {
        callback.onClosed()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears the presenter's subscriptions so loading and purchase results stop reaching this
        // detached view.
        presenter.onStop()
    }

    override fun isFullScreen(): Boolean = true

    override fun shouldShowToolbar(): Boolean = false

    override fun disableActivateButton() {
        activateButton.isEnabled = false
    }

    override fun enableActivateButton() {
        activateButton.isEnabled = true
    }

    interface Callback {
        fun onSkipClicked()
        fun onClosed()
    }

    companion object
}
