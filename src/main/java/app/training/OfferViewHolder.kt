/*
 * Binds one paywall offer, paired with its optional product, into a list row. It sets the texts, a
 * struck-through old price and a button tint and percent colour, which come from the offer's hex
 * colour or fall back to the layout defaults. A click on the button forwards the product. Popular
 * offers get a red title, a visible badge and a repeating wobble on the select button, and any
 * other offer cancels the wobble and resets the button's rotation.
 */
package app.training

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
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

class OfferViewHolder(private val parent: ViewGroup, val onSelectClick: (ProductsItem) -> Unit) :
    ListViewHolder<Pair<OffersItem, ProductsItem?>>(parent, R.layout.i_pay_wall) {

    val offerPeriod: TextView by lazy { itemView.findViewById<TextView>(R.id.discount_period) }
    val offerPopular: ImageView by lazy { itemView.findViewById<ImageView>(R.id.discount_popular) }
    val offerDiscountText: TextView by lazy { itemView.findViewById<TextView>(R.id.discount_text) }
    val offerPercent: TextView by lazy { itemView.findViewById<TextView>(R.id.discount_percent) }
    val offerOldPrice: TextView by lazy { itemView.findViewById<TextView>(R.id.discount_price_old) }
    val offerPrice: TextView by lazy { itemView.findViewById<TextView>(R.id.discount_price) }
    val offerSelectButton: TextView by lazy { itemView.findViewById<TextView>(R.id.discount_button) }

    // Layout defaults, restored for offers that have no button color.
    private val defaultButtonTint = offerSelectButton.backgroundTintList
    private val defaultPercentColors = offerPercent.textColors

    private var pulseAnimator: ObjectAnimator? = null

    init {
        // The single animator in pulseAnimator is paused when the row leaves the window and
        // resumed when it comes back; both calls do nothing while no wobble exists.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(v: View) {
                pulseAnimator?.pause()
            }

            override fun onViewAttachedToWindow(v: View) {
                pulseAnimator?.resume()
            }
        })
    }

    @SuppressLint("SetTextI18n")
    override fun bind(item: Pair<OffersItem, ProductsItem?>, position: Int) {
        val offer = item.first
        val product = item.second

        offerDiscountText.text = ViewUtils.getString(parent, R.string.discount_text)
        offerPeriod.text = offer.offerTitle
        if (offer.isPopular) {
            offerPeriod.textColor = ViewUtils.getColor(itemView, R.color.redPaywallForever)
            ViewUtils.show(offerPopular)
            startPulseAnimation()
        } else {
            offerPeriod.textColor = ViewUtils.getColor(itemView, R.color.gray_discount)
            clearPulseAnimation()
            ViewUtils.hide(offerPopular)
        }
        // A discount of 30 is shown as "30%".
        offerPercent.text = "${offer.discount}%"
        offerOldPrice.text = offer.oldPrice
        // OR-ing keeps the other paint flags, and repeating it on a reused row changes nothing.
        offerOldPrice.apply { paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
        offerPrice.text = offer.newPrice
        // Color.parseColor throws on a string it cannot read.
        offer.buttonColor?.let {
            offerSelectButton.backgroundTintList = ColorStateList.valueOf(Color.parseColor(it))
            offerPercent.textColor = Color.parseColor(it)
        } ?: run {
            offerSelectButton.backgroundTintList = defaultButtonTint
            offerPercent.setTextColor(defaultPercentColors)
        }
        offerSelectButton.text = offer.buttonTitle
        // The listener is replaced on every bind; with no product the click does nothing.
        offerSelectButton.onClick {
            product?.let {
                onSelectClick(it)
            }
        }
    }

    private fun clearPulseAnimation() {
        // The field is cleared before cancel because cancel still fires onAnimationEnd, and the
        // identity check there then fails, so the loop stops instead of restarting.
        pulseAnimator?.let { pulseAnimator = null; it.cancel() }
        offerSelectButton.clearAnimation()
        // Cancel leaves the button at whatever angle it had reached.
        offerSelectButton.rotation = 0f
    }

    // Wobbles the select button, restarting after each run with a delay
    private fun startPulseAnimation() {
        clearPulseAnimation()
        // Fifteen values give fourteen equal segments, swinging 5, then 3, then 1 degree each way;
        // AccelerateInterpolator spans the whole 1500 ms, so the early swings run slower and the
        // last ones faster.
        val animator = ObjectAnimator.ofFloat(
            offerSelectButton,
            "rotation",
            0f,
            5f,
            0f,
            -5f,
            0f,
            3f,
            0f,
            -3f,
            0f,
            1f,
            0f,
            -1f,
            0f
        ).apply {
            setAutoCancel(true)
            // The delay applies to every start, restarts included, so each cycle is 5 s still plus
            // 1.5 s of wobble.
            startDelay = 5000
            duration = 1500
            interpolator = AccelerateInterpolator()
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            // Restarting from the end listener loops the wobble until clearPulseAnimation drops it.
            override fun onAnimationEnd(animation: Animator) {
                // Only the animator still held in the field restarts itself.
                if (pulseAnimator === animator) animator.start()
            }
        })
        pulseAnimator = animator
        animator.start()
    }

}
