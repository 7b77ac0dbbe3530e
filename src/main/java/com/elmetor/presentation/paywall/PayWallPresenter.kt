/*
 * Runs the paywall screen. onStart restarts a countdown to the instant toDayWithDayOffset(1)
 * gives, loads subscription plans in the background, listens to Billing's purchase and restore
 * streams, and sends one analytics event. Each timer tick reaches the view as HH:MM:SS text, and
 * when the countdown ends the plans are reloaded and a new countdown begins. attachView must run
 * before onStart, since the view is lateinit and every callback writes to it.
 */
package com.elmetor.presentation.paywall

import android.annotation.SuppressLint
import android.os.CountDownTimer
import com.elmetor.data.db.VisitsDataSource
import com.elmetor.data.server.ProductsItem
import com.elmetor.data.server.SubscriptionsResponse
import com.elmetor.data.server.getScreen
import com.elmetor.domain.Billing
import com.elmetor.domain.analytics.HotAnalytics
import com.elmetor.presentation.main.MainActivity
import com.elmetor.presentation.statistics.doInBackground
import com.elmetor.util.log
import com.elmetor.util.toDayWithDayOffset
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.DateTimeFieldType

class PayWallPresenter @Inject constructor(private val billing: Billing,
                                           private val analytics: HotAnalytics,
        private val visitsDataSource: VisitsDataSource
) : PayWallContract.Presenter {

    private lateinit var view: PayWallContract.View

    /**
     * This one-day timer is never started; it only gives initTimer and onStop a built timer to
     * cancel before the first real one exists.
     */
    private var timer = instanceDownTimer(TimeUnit.DAYS.toMillis(1))

    override fun attachView(view: PayWallContract.View) {
        this.view = view
    }

    override fun onStart() {
        initTimer()
        onLoadSubsInfo()

        // A purchase event always counts as purchased, while a restore passes its own flag, so a
        // restore reporting false is only logged.
        Billing.observerPurchased.retry().subscribe({
            onPurchasedProduct(true)
        }, { onPurchasedProductError(it) })

        Billing.restorePublisher.retry().subscribe({
            onPurchasedProduct(it)
        }, { onPurchasedProductError(it) })
        
        analytics.eventScreenTrialExpired()
    }


    private fun onLoadSubsInfo() {
        doInBackground(billing.loadSubscription())
                .doOnSubscribe { view.showLoading(true) }
                .subscribe({
                    view.showLoading(false)
                    onLoadedPlans(it)

                }, {
                    onError(it)
                })
    }

    private fun initTimer() {
        // Cancelling first keeps a second onStart from leaving two timers ticking into the same
        // view.
        timer.cancel()
        val nowTimeMillis = DateTime.now().millis
        val toTimeMillis = DateTime.now().toDayWithDayOffset(1).toDate().time
        // The length is the gap from now to the offset instant; if that instant were 90 minutes
        // away, the timer would run 5,400,000 ms.
        timer = instanceDownTimer(toTimeMillis - nowTimeMillis)
        timer.start()
    }

    private fun instanceDownTimer(afterMillis: Long): CountDownTimer {
        // Ticks every 1000 ms and forwards each tick and the finish to the presenter.
        return object : CountDownTimer(afterMillis, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                onTickTimer(millisUntilFinished)
            }

            override fun onFinish() {
                onTimerFinish()
            }
        }
    }

    @SuppressLint("DefaultLocale")
    private fun onTickTimer(millis: Long) {
        // Example: 3,725,000 ms gives 3725 s, so h is 01, m is 02, s is 05, and the text is
        // "01:02:05"; the % 86400 drops whole days, so hours stay within 00–23.
        val seconds = millis / 1000
        val h = String.format("%02d", (seconds % 86400) / 3600)
        val m = String.format("%02d", ((seconds % 86400) % 3600) / 60)
        val s = String.format("%02d", ((seconds % 86400) % 3600) % 60)
        val timeInText = "$h:$m:$s"
        view.showTimerTick(timeInText)
    }

    private fun onTimerFinish() {
        // Plans are reloaded before the next countdown starts, so the screen picks up the day's
        // new screen choice.
        onLoadSubsInfo()
        initTimer()
    }

    private fun onPurchasedProductError(error: Throwable) {
        log("product purchased error $error")
    }

    private fun onPurchasedProduct(isPurchased: Boolean) {
        if (isPurchased) {
            view.onPurchasedProduct()
        }
        log("product purchased $isPurchased")
    }

    private fun onLoadedPlans(subscriptionDto: SubscriptionsResponse?) { // get offers and products by screen object
        subscriptionDto?.let {
            // screen 3 on even days of the month, screen 4 on odd days
            val getCertainPaywallScreen = if (DateTime().get(DateTimeFieldType.dayOfMonth()) % 2 == 0) {
                it.getScreen(3)
            } else {
                it.getScreen(4)
            }
            // If the chosen screen is missing or has no offers, showPlans is never called.
            getCertainPaywallScreen?.let { screenPaywall ->
                if (screenPaywall.offers.isNotEmpty()) {
                    // Only the last two offers are kept, so five offers yield two pairs and one
                    // offer yields one. first throws if no product's id matches an offer's id,
                    // compared case-sensitively.
                    val plans = screenPaywall
                            .offers
                            .takeLast(2)
                            .map { offer ->
                                val products = it.products
                                        .first { product -> // then getting products by productId from offers
                                            product.productId.equals(offer.productId, false)
                                        }
                                Pair(offer, products)
                            }
                    view.showPlans(plans)
                }
            }
        }
    }


    private fun onError(error: Throwable?) {
        error?.printStackTrace()
    }

    override fun onStop() {
        timer.cancel()
    }

    /**
     * A null productId does nothing. Types 0 and 1 go through purchase and any other type through
     * subscribe. The view's context must be a MainActivity or the cast throws.
     */
    fun onSelectedPlan(plan: ProductsItem){
        val productId = plan.productId ?: return
        if (plan.type == 1 || plan.type == 0){
            billing.purchase(view.ctx() as MainActivity, productId, 3)
        }else{
            billing.subscribe(view.ctx() as MainActivity, productId, 3)
        }
    }
}
