/*
 * Binds one paywall row from an offer paired with an optional product in a recycler list. bind
 * fills the texts and colors from the offer, marks popular offers with a repeating wiggle on the
 * select button, and sends button taps to onSelectClick with the product. The wiggle animator sits
 * in one field shared by bind, the stop routine and the attach listener, so rebinding a recycled
 * holder replaces its wiggle rather than adding another.
 */
package com.elmetor.presentation.paywall

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import com.elmetor.R
import com.elmetor.data.server.OffersItem
import com.elmetor.data.server.ProductsItem
import com.elmetor.presentation.base.recycler_adapter.RecyclerHolder
import com.elmetor.util.color
import com.elmetor.util.hide
import com.elmetor.util.show
import com.elmetor.util.string

import kotlin.Pair

import org.jetbrains.anko.onClick
import org.jetbrains.anko.textColor

class PayWallHolder(val parent : ViewGroup, val onSelectClick: (ProductsItem) -> Unit)  : RecyclerHolder<Pair<OffersItem, ProductsItem?>>(parent, R.layout.i_pay_wall) {

    val offerPeriod by lazy { itemView.findViewById(R.id.discount_period) as TextView }
    val offerPopular by lazy {itemView.findViewById(R.id.discount_popular) as ImageView }
    val offerDiscountText by lazy { itemView.findViewById(R.id.discount_text) as TextView }
    val offerPercent by lazy { itemView.findViewById(R.id.discount_percent) as TextView }
    val offerOldPrice by lazy { itemView.findViewById(R.id.discount_price_old) as TextView }
    val offerPrice by lazy { itemView.findViewById(R.id.discount_price) as TextView }
    val offerSelectButton by lazy { itemView.findViewById(R.id.discount_button) as TextView }

    // Layout defaults, restored for offers that have no button color.
    private val defaultButtonTint = offerSelectButton.backgroundTintList
    private val defaultPercentColors = offerPercent.textColors

    /**
     * Current wiggle; null until a popular offer is bound and again after stopAnimation.
     */
    private var wiggle: ObjectAnimator? = null

    init {
        // Pauses the wiggle while the row is off screen and resumes it on reattach; both calls do
        // nothing when there is no wiggle.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(v: View) {
                wiggle?.pause()
            }

            override fun onViewAttachedToWindow(v: View) {
                wiggle?.resume()
            }
        })
    }

    override fun bind(item: Pair<OffersItem, ProductsItem?>, position: Int) {
        val offer = item.first
        val product = item.second
        offerDiscountText.text = parent.string(R.string.discount_text)
        offerPeriod.text = offer?.offerTitle
        if (offer.isPopular){
            offerPeriod.textColor = itemView.color(R.color.redPaywallForever)
            offerPopular.show()
            runAnimation()
        } else{
            offerPeriod.textColor = itemView.color(R.color.gray_discount)
            stopAnimation()
            offerPopular.hide()
        }
        offerPercent.text = "${offer.discount}%"
        offerOldPrice.text = offer.oldPrice
        // OR-ing the flag keeps the strike-through set however many times the row is rebound.
        offerOldPrice.paintFlags = offerOldPrice.paintFlags.or(Paint.STRIKE_THRU_TEXT_FLAG)
        offerPrice.text = offer.newPrice

        // parseColor throws on a color string it cannot read; a null color restores the saved
        // defaults, so a recycled row drops the previous offer's tint.
        offer.buttonColor?.let{
            offerSelectButton.backgroundTintList = ColorStateList.valueOf(Color.parseColor(it))
            offerPercent.textColor = Color.parseColor(it)
        } ?: run {
            offerSelectButton.backgroundTintList = defaultButtonTint
            offerPercent.setTextColor(defaultPercentColors)
        }
        offerSelectButton.text = offer.buttonTitle
        // Each bind replaces the listener with one that captures this row's product; with no
        // product, a tap does nothing.
        offerSelectButton.onClick {
            if (product != null){
                onSelectClick.invoke(product)
            }
        }

    }

    private fun stopAnimation(){
        // Clearing the field before cancel matters: cancel also fires onAnimationEnd, and its
        // identity check then skips the restart.
        wiggle?.let { wiggle = null; it.cancel() }
        offerSelectButton.clearAnimation()
        offerSelectButton.rotation = 0f
    }

    // Wiggles the select button, repeating after each run ends
    private fun runAnimation(){
        stopAnimation()
        // The keyframes swing to 5, then 3, then 1 degree on each side, returning to 0 between
        // swings.
        val rotate = ObjectAnimator.ofFloat(offerSelectButton, "rotation", 0f, 5f, 0f, -5f, 0f, 3f, 0f, -3f, 0f, 1f, 0f, -1f, 0f)
        rotate.setAutoCancel(true)
        // Each start waits 5000 ms and then wiggles for 1500 ms, so one cycle lasts about 6.5
        // seconds.
        rotate.startDelay = 5000
        rotate.duration = 1500
        rotate.interpolator = AccelerateInterpolator()
        rotate.addListener(object : AnimatorListenerAdapter() {
            // Restarts until stopAnimation drops it.
            override fun onAnimationEnd(animation: Animator?) {
                if (wiggle === rotate) rotate.start()
            }
        })
        wiggle = rotate
        rotate.start()
    }
}
