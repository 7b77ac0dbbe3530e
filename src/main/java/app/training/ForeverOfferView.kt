/*
 * Builds a full-screen offer panel in code: a header with a caption and close icon, an inflated
 * image block, a ribbon title, main and discount texts, a row with the old and current price, and
 * an action button. Attaching to the window injects the presenter, hands it this view and starts
 * it, which loads the offer. showOffer then fills every text and wires the button to buy the
 * paired product. The host hears about closing through Callback: the icon calls onCloseClicked,
 * and a finished purchase calls onDismiss.
 */
package app.training

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.Typeface
import android.view.Gravity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elmetor.App
import com.elmetor.R
import com.elmetor.data.server.OffersItem
import com.elmetor.data.server.ProductsItem

class ForeverOfferView(ctx: Context, val callback: Callback) : ContainerLayout(ctx), FullScreenView, OfferViewContract.View {

    /**
     * Lateinit with no assignment in this class; onAttachedToWindow reads it right after
     * App.component.inject, so it must be set by that point or the read throws.
     */
    lateinit var presenterForever: ForeverOfferPresenter

    /**
     * Each widget field is assigned once in init and rewritten only by showOffer.
     */
    private lateinit var caption: TextView
    private lateinit var girlImage: ImageView
    private lateinit var mainText: TextView
    private lateinit var saleTitle: TextView
    private lateinit var discountText: TextView
    private lateinit var oldProce: TextView
    private lateinit var currentPrice: TextView
    private lateinit var button: Button

    /**
     * The presenter casts this to MainActivity when starting a purchase, so the context this view
     * is built with must be that activity.
     */
    override val viewContext: Context
        get() = context

    init {
        // Children stack top to bottom, each centered horizontally.
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL

        addView(this, LayoutConstants.matchParent(), LayoutConstants.matchParent()) {
            setBottomMargin(dp(16))
        }
        backgroundColor = color(R.color.colorAccentBg)
        // Header is a FrameLayout, so the close icon overlays the top end corner of the full-width
        // caption instead of taking its own row.
        rowFactory.frameLayout().invoke(AnkoHelper.wrapContext(AnkoHelper.contextOf(this), 0)).let { frameLayout ->
            viewFactory.textView().invoke(AnkoHelper.wrapContext(AnkoHelper.contextOf(frameLayout), 0)).apply {
                frameLayout.addView(this, LayoutConstants.matchParent(), LayoutConstants.wrapContent()) {
                    setAllMargins(dp(16))
                    gravity = Gravity.CENTER
                }
                textColor = color(R.color.white)
                setTextSize(22.0f)
                setTypeface(Typeface.DEFAULT_BOLD)
                gravity = Gravity.CENTER
                AnkoHelper.addToParent(frameLayout, this)
            }.let {
                caption = it
            }

            viewFactory.imageView().invoke(AnkoHelper.wrapContext(AnkoHelper.contextOf(frameLayout), 0)).apply {
                frameLayout.addView(this, LayoutConstants.wrapContent(), LayoutConstants.wrapContent()) {
                    gravity = Gravity.TOP or Gravity.END
                }

                setAllMargins(dp(8))
                imageResource = R.drawable.ic_close
                imageTintList = ColorStateList.valueOf(color(R.color.white))

                // Clicking the icon only notifies the callback; the view does not remove itself.
                bindClick {
                    callback.onCloseClicked()
                }
                AnkoHelper.addToParent(frameLayout, this)
            }

            AnkoHelper.addToParent(this, frameLayout)
        }

        // Inflated without attaching to the root so addToParent adds it exactly once; only the
        // image with id ic_girl is kept as a field.
        AnkoHelper.wrapContext(AnkoHelper.contextOf(this), 0).layoutInflater.inflate(R.layout.i_offer, this, false).let {
            girlImage = it.findViewById(R.id.ic_girl)
            AnkoHelper.addToParent(this, it)
        }

        viewFactory.textView().invoke(AnkoHelper.wrapContext(AnkoHelper.contextOf(this), 0)).apply {
            // The ribbon title has a fixed 192dp width, so long sale titles wrap inside the ribbon
            // background.
            addView(this, dp(192), LayoutConstants.wrapContent()) {
                topMargin = dp(16)
                setStartMargin(dp(16))
                setEndMargin(dp(16))
            }
            gravity = Gravity.CENTER
            textColor = color(R.color.white)
            backgroundResource = R.drawable.ic_ribbon
            textSize = 16f
            setTypeface(Typeface.DEFAULT_BOLD)
            AnkoHelper.addToParent(this@ForeverOfferView, this)
        }.let {
            saleTitle = it
        }

        viewFactory.textView().invoke(AnkoHelper.wrapContext(AnkoHelper.contextOf(this), 0)).apply {
            addView(this, LayoutConstants.matchParent(), LayoutConstants.wrapContent()) {
                setStartMargin(dp(16))
                setEndMargin(dp(16))
                setBottomMargin(dp(16))
            }
            gravity = Gravity.CENTER
            textColor = color(R.color.offer_forever_text)
            textSize = 16f
            typeface = Typeface.DEFAULT_BOLD
            AnkoHelper.addToParent(this@ForeverOfferView, this)
        }.let {
            mainText = it
        }

        // Red discount line; showOffer fills it from the with_discount format string.
        viewFactory.textView().invoke(AnkoHelper.wrapContext(AnkoHelper.contextOf(this), 0)).apply {
            addView(this, LayoutConstants.matchParent(), LayoutConstants.wrapContent()) {
                setStartMargin(dp(16))
                setEndMargin(dp(16))
                setTopMargin(dp(8))
            }
            gravity = Gravity.CENTER
            textColor = color(R.color.redOffer)
            textSize = 16f
            typeface = Typeface.DEFAULT_BOLD
            AnkoHelper.addToParent(this@ForeverOfferView, this)
        }.let {
            discountText = it
        }

        // Horizontal row that puts the old and current price side by side, centered.
        rowFactory.linearLayout().invoke(AnkoHelper.wrapContext(AnkoHelper.contextOf(this), 0)).let { linearLayout ->
            linearLayout.addView(linearLayout, LayoutConstants.matchParent(), LayoutConstants.wrapContent()) {
                gravity = Gravity.CENTER
            }
            linearLayout.gravity = Gravity.CENTER

            viewFactory.textView().invoke(AnkoHelper.wrapContext(AnkoHelper.contextOf(linearLayout), 0)).apply {
                linearLayout.addView(this, LayoutConstants.wrapContent(), LayoutConstants.wrapContent()) {
                    setAllMargins(dp(8))
                }
                gravity = Gravity.CENTER
                // Strikes through the old price so it reads as replaced by currentPrice.
                paintFlags = paintFlags + Paint.STRIKE_THRU_TEXT_FLAG
                textColor = color(R.color.gift_activation)
                textSize = 18f
                typeface = Typeface.DEFAULT_BOLD
                AnkoHelper.addToParent(linearLayout, this)
            }.let {
                oldProce = it
            }

            viewFactory.textView().invoke(AnkoHelper.wrapContext(AnkoHelper.contextOf(linearLayout), 0)).apply {
                linearLayout.addView(this, LayoutConstants.wrapContent(), LayoutConstants.wrapContent()) {
                    setAllMargins(dp(8))
                }
                gravity = Gravity.CENTER
                textColor = color(R.color.white)
                textSize = 18f
                setTypeface(Typeface.DEFAULT_BOLD)
                AnkoHelper.addToParent(linearLayout, this)
            }.let {
                currentPrice = it
            }

            AnkoHelper.addToParent(this@ForeverOfferView, linearLayout)
        }

        viewFactory.button().invoke(AnkoHelper.wrapContext(AnkoHelper.contextOf(this), 0)).apply {
            addView(this, dp(232), dp(56)) {
                topMargin = dp(8)
            }
            isAllCaps = false
            // This default label stays until showOffer replaces it with buttonTitle, and until
            // then the button has no click handler.
            text = string(R.string.onboarding_gift_get_button)
            textSize = 18f
            textColor = color(R.color.white)
            backgroundResource = R.drawable.rounded_corners_button_green
            AnkoHelper.addToParent(this@ForeverOfferView, this)
        }.let {
            button = it
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach, so re-attaching the view subscribes again in onStart.
        App.component.inject(this)
        presenterForever.attachView(this)
        presenterForever.onStart()
    }

    override fun showOffer(pair: Pair<OffersItem, ProductsItem?>) {
        pair.let { (offersItem, productsItem) ->
            caption.text = offersItem.caption
            mainText.text = offersItem.offerTitle
            saleTitle.text = offersItem.saleTitle
            // with_discount is used as a format pattern filled with offersItem.discount.
            discountText.text = string(R.string.with_discount).format(offersItem.discount)
            oldProce.text = offersItem.oldPrice
            currentPrice.text = offersItem.newPrice
            button.text = offersItem.buttonTitle
            button.bindClick {
                // A null product leaves the button clickable, but the click then does nothing.
                productsItem?.let { presenterForever.onProductSelected(it) }
            }
        }
    }

    /**
     * Called by the presenter once the purchase stream emits; it only forwards to the host.
     */
    override fun onOfferClosed() {
        callback.onDismiss()
    }

    /**
     * The panel takes the whole screen with no toolbar.
     */
    override fun isFullScreen(): Boolean = true
    override fun shouldShowToolbar(): Boolean = false

    /**
     * Supplied by the host: onCloseClicked for the close icon, onDismiss after a purchase.
     */
    interface Callback {
        fun onDismiss()
        fun onCloseClicked()
    }
}
