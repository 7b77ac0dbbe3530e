/*
 * Builds, in code, a full-screen view that presents one offer: a caption with a close icon, an
 * included image layout, a ribbon title, text lines, an old and a new price and an action button.
 * When the view is attached to a window it injects its presenter, attaches itself and starts the
 * presenter. The presenter then fills the texts through showPlans and reports a completed purchase
 * through onProductPurchased. Closing and successful activation both go back to the host through
 * Callback.
 */
package com.elmetor.presentation.feed.subscription.forever_offer

import android.animation.AnimatorSet
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.elmetor.App
import com.elmetor.R
import com.elmetor.data.server.OffersItem
import com.elmetor.data.server.ProductsItem
import com.elmetor.presentation.base.ViewModifier
import com.elmetor.util.color
import com.elmetor.util.string
import javax.inject.Inject
import org.jetbrains.anko.*
import org.jetbrains.anko._LinearLayout

class ForeverOffer(ctx:Context, val callback: Callback) : _LinearLayout(ctx), OfferContract.View, ViewModifier {

    @Inject lateinit var presenterForever: ForeverOfferPresenter

    private lateinit var animatorSet: AnimatorSet
    private lateinit var caption: TextView
    private lateinit var imageGirl: ImageView
    private lateinit var saleTitle: TextView
    private lateinit var mainText: TextView
    private lateinit var discountText: TextView
    private lateinit var oldPrice: TextView
    private lateinit var currentPrice: TextView
    private lateinit var button: Button

    init {
        // Gives this layout its own match-parent size, and the block adds 16dp of top padding to
        // the layout itself.
        this@ForeverOffer.lparams(matchParent, matchParent) {
            topPadding = dip(16)

        }
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        backgroundColor = color(R.color.colorAccentBg)

        // The frame stacks the close icon over the full-width caption, so the caption stays
        // centred while the icon sits in the corner.
        frameLayout {
            caption = textView {
                // layout params are set from inside so that the padding applies to this text view
                lparams(matchParent, wrapContent) {
                    gravity = Gravity.CENTER
                    padding = dip(16)
                }
                textSize = 22f
                typeface = Typeface.DEFAULT_BOLD
                gravity = Gravity.CENTER
                textColor = color(R.color.white)
            }
            imageView {
                padding = dip(8)
                imageResource = R.drawable.ic_close
                imageTintList = ColorStateList.valueOf(color(R.color.white))
            }.lparams(wrapContent, wrapContent) {
                // Pins the icon to the top end corner of the frame. Its 8dp padding widens the
                // touch area around the icon.
                gravity = Gravity.END or Gravity.TOP
            }.onClick { callback.onCloseClick() }

        }

        include<View>(R.layout.i_offer) {
            imageGirl = findViewById(R.id.ic_girl) as ImageView
        }

        saleTitle = textView {
            // A fixed 192dp width keeps the ribbon background the same size whatever the title
            // length. The side padding keeps the text inside the ribbon shape.
            lparams(dip(192), wrapContent) {
                topMargin = dip(16)
                leftPadding = dip(16)
                rightPadding = dip(16)
            }
            gravity = Gravity.CENTER
            textColor = color(R.color.white)
            backgroundResource = R.drawable.ic_ribbon
            textSize = 16f
            typeface = Typeface.DEFAULT_BOLD
        }

        mainText = textView {
            lparams(matchParent, wrapContent) {
                leftPadding = dip(16)
                rightPadding = dip(16)
                topPadding = dip(16)
            }
            gravity = Gravity.CENTER
            textColor = color(R.color.offer_forever_text)
            textSize = 16f
            typeface = Typeface.DEFAULT_BOLD
        }

        discountText = textView {
            lparams(matchParent, wrapContent) {
                leftPadding = dip(16)
                rightPadding = dip(16)
                bottomPadding = dip(8)
            }
            gravity = Gravity.CENTER
            textColor = color(R.color.redOffer)
            textSize = 16f
            typeface = Typeface.DEFAULT_BOLD
        }


        linearLayout {
            gravity = Gravity.CENTER

            oldPrice = textView {
                lparams(wrapContent, wrapContent) {
                    padding = dip(8)
                }
                gravity = Gravity.CENTER
                // Adds the strike-through flag to the existing paint flags, so the old price shows
                // as crossed out.
                paintFlags = paintFlags + Paint.STRIKE_THRU_TEXT_FLAG
                textColor = color(R.color.gift_activation)
                textSize = 18f
                typeface = Typeface.DEFAULT_BOLD
            }

            currentPrice = textView {
                lparams(wrapContent, wrapContent) {
                    padding = dip(8)
                }
                gravity = Gravity.CENTER
                textColor = color(R.color.white)
                textSize = 18f
                typeface = Typeface.DEFAULT_BOLD
            }

        }.lparams(matchParent, wrapContent) {
            gravity = Gravity.CENTER
        }

        button = button {
            isAllCaps = false
            text = string(R.string.onboarding_gift_get_button)
            textSize = 18f
            textColor = color(R.color.white)
            backgroundResource = R.drawable.rounded_corners_button_green
        }.lparams(dip(232), dip(56)){
            topMargin = dip(8)
        }

    }

    override fun ctx(): Context = context


    /**
     * presenterForever is lateinit and is only injected here, so presenter calls made before the
     * first attach would fail. Every attach injects, attaches and calls onStart again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        App.appComponent.inject(this)
        presenterForever.attachView(this)
        presenterForever.onStart()


    }

    /**
     * Expects the offer itself to be present, while the product may be null.
     */
    override fun showPlans(pair: Pair<OffersItem, ProductsItem?>) {

        val offerItem = pair.first
        val productsItem = pair.second

        caption.text = offerItem.caption
        mainText.text = offerItem.offerTitle
        saleTitle.text = offerItem.saleTitle
        // The discount is inserted into the with_discount resource template using the default
        // locale's formatting.
        discountText.text = String.format(string(R.string.with_discount), offerItem.discount)
        oldPrice.text = offerItem.oldPrice
        currentPrice.text = offerItem.newPrice
        button.text = offerItem.buttonTitle
        // Each call replaces the previous click listener. When no product came with the offer, the
        // button stays visible but a tap does nothing.
        button.onClick { productsItem?.let { presenterForever.onClickButton(it) } }

    }

    /**
     * The presenter calls this after a purchase, and the event is passed straight to the host as
     * an activation.
     */
    override fun onProductPurchased() = callback.onActivateClick()

    /**
     * Tells the ViewModifier contract that this view takes the full screen and uses its own
     * colours rather than the defaults.
     */
    override fun isFullScreen() = true
    override fun isDefaultColors() = false

    /**
     * Implemented by the host. onCloseClick fires from the corner icon, and onActivateClick fires
     * only once a product purchase has completed.
     */
    interface Callback {
        fun onActivateClick()
        fun onCloseClick()
    }

}
