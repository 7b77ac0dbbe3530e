/*
 * Builds a full-screen Anko view that offers a free trial measured in days and reports the user's
 * choice to a host callback. On attach it injects its presenter, attaches itself and calls
 * onStart. The presenter answers through showPlan, which fills in the day count and binds the
 * Activate button to a purchase of that product. A finished purchase arrives as onProductPurchased
 * and is passed on as onActivateClick. A skip link appears after seven seconds and calls
 * onSkipClick, and showLoading and hideLoading turn the button off and on.
 */
package com.elmetor.presentation.feed.subscription.week_offer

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
import com.elmetor.presentation.base.ViewModifier
import com.elmetor.util.color
import com.elmetor.util.plurals
import com.elmetor.util.show
import com.elmetor.util.string
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.button
import org.jetbrains.anko.dip
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.onClick
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent
import javax.inject.Inject

class SubscriptionOfferWeek(context: Context, private val callback: SubscriptionOfferWeek.Callback) : _LinearLayout(context), SubscriptionOfferWeekContract.View, ViewModifier {

    /**
     * This is set only in onAttachedToWindow, so it must not be used before the view is attached.
     */
    @Inject lateinit var presenter: SubscriptionOfferWeekPresenter

    private var textDay: TextView? = null
    /**
     * Both lateinit views are assigned in init, so showPlan can write to them safely.
     */
    private lateinit var textDayValue: TextView
    private lateinit var textDayText: TextView
    private var offerTitle: TextView? = null
    private val buttonActivate: Button

    interface Callback {
        fun onSkipClick()
        fun onActivateClick()
    }

    init {

        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        backgroundColor = color(R.color.colorAccent)

        offerTitle = textView {
            gravity = Gravity.CENTER
            lparams(width = wrapContent, height = wrapContent) {
                gravity = Gravity.CENTER
                leftPadding = dip(32)
                rightPadding = dip(32)
            }
            textSize = 24f
            textColor = color(R.color.white)
            typeface = Typeface.DEFAULT_BOLD
            text = string(R.string.present_for_you)
        }
        verticalLayout {
            gravity = Gravity.CENTER
            lparams(width = wrapContent, height = wrapContent) {
                bottomMargin = dip(60)
                gravity = Gravity.CENTER
            }
            textDayValue=textView {
                lparams(width = wrapContent, height = wrapContent) {
                    gravity = Gravity.CENTER
                }

                textAlignment = View.TEXT_ALIGNMENT_CENTER
                textSize = 150f

                includeFontPadding = false
                typeface = Typeface.SANS_SERIF
                textColor = color(R.color.white)
            }
            textDayText=textView {
                lparams(width = wrapContent, height = wrapContent) {
                    gravity = Gravity.CENTER
                }
                textSize = 33f
                includeFontPadding = false
                typeface = Typeface.DEFAULT_BOLD
                textAlignment = View.TEXT_ALIGNMENT_CENTER
                textColor = color(R.color.white)
            }
        }
        // The button has no click action until showPlan binds one, so taps before the plan arrives
        // do nothing.
        buttonActivate = button {
            lparams(width = dip(216), height = dip(56)) {
                bottomMargin = dip(48)
            }
            isAllCaps = false
            text = string(R.string.subscription_btn_activate)
            textSize = 18f
            textColor = color(R.color.colorAccent)
            setBackgroundResource(R.drawable.rounded_corners_button_white)

        }
        textView {

            gravity = Gravity.CENTER
            textSize = 16f
            textColor = color(R.color.white70)
            text = string(R.string.subscription_btn_skip)
            // INVISIBLE keeps the link's space in the layout, so the controls above do not shift
            // when it appears.
            visibility = View.INVISIBLE
            letterSpacing = 0.02f
            // postDelayed shows the link 7000 ms after it is built.
            postDelayed({show()},SEVEN_SECONDS_DELAY)
            onClick {
                callback.onSkipClick()

            }
        }

    }

    companion object {
        private const val SEVEN_SECONDS_DELAY : Long = 7000
    }

    override fun ctx(): Context {
        return context
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Injection runs before attachView, so the presenter exists when onStart is called. Each
        // new attach calls inject again.
        App.appComponent.inject(this)
        presenter.attachView(this)
        presenter.onStart()
    }

    override fun showPlan(pair: Pair<OffersItem, ProductsItem?>) {
        val (_, product) = pair
        // The trial length falls back to 7 when the product or its trialDuration is null. For
        // example, a trialDuration of 3 gives the plural days text for 3, then a line break and
        // the gift text.
        textDayText.text = "${plurals(R.plurals.days, product?.trialDuration
                ?: 7)}\n${string(R.string.onboarding_gift_free)}"
        textDayValue.text="${product?.trialDuration
                ?: 7}"
        // Each call replaces the earlier click listener. If the product is null, the button does
        // nothing when tapped.
        buttonActivate.onClick {
            if (product != null) {
                presenter.onClickPurchase(product)
            }
        }

    }

    /**
     * This is reached only through the presenter. Any purchase it reports is treated as an
     * activation by the host.
     */
    override fun onProductPurchased() {
        callback.onActivateClick()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This pairs with the onStart call in onAttachedToWindow.
        presenter.onStop()
    }

    /**
     * These ViewModifier flags report a full-screen layout that uses its own colours, such as the
     * accent background set in init.
     */
    override fun isFullScreen() = true
    override fun isDefaultColors() = false

    /**
     * Disabling the button blocks its purchase click while the presenter reports that it is
     * loading.
     */
    override fun showLoading() {
        buttonActivate.isEnabled = false
    }

    override fun hideLoading() {
        buttonActivate.isEnabled = true
    }


}
