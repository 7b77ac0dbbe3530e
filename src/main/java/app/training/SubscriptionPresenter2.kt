/*
 * Drives the subscription offer screen. onStart starts a countdown to the time given by
 * toDayWithDayOffset(1), loads offers and billing availability, watches two payment-success
 * queries and calls logAllPayment on analytics. setView must come first, because every callback
 * reads the lateinit view. Each second the countdown goes to the view through showError as
 * HH:MM:SS, and when it finishes, reload fetches the offers again and starts a fresh countdown.
 */
package app.training

import android.os.CountDownTimer
import com.elmetor.data.server.ProductsItem
import com.elmetor.data.server.SubscriptionsResponse
import com.elmetor.data.server.getScreen
import com.elmetor.presentation.main.MainActivity
import org.joda.time.DateTime
import org.joda.time.DateTimeFieldType

class SubscriptionPresenter2(
    private val billing: Database,
    private val analytics: AnalyticsReporter,
    private val visitsDataSource: VisitRepository
) {
    private lateinit var view: OffersContract.ViewContract
    /**
     * Never started as built; resetTimer cancels it and starts one sized to the real deadline.
     */
    private var countDownTimer: CountDownTimer = createTimer(DEADLINE)

    fun setView(view: OffersContract.ViewContract) {
        this.view = view
    }

    private fun createTimer(deadline: Long): CountDownTimer =
        object : CountDownTimer(deadline, ONE_SECOND) {
            override fun onTick(untilFinished: Long) {
                showCountdown(untilFinished)
            }

            override fun onFinish() {
                reload()
            }
        }

    private fun resetTimer() {
        countDownTimer.cancel()
        val msFromNow = DateTime.now().millis
        val deadline = DateTime.now().toDayWithDayOffset(1).toDate().time
        // The timer length is the deadline minus the current time, both in epoch milliseconds.
        countDownTimer = createTimer(deadline - msFromNow)
        countDownTimer.start()
    }

    fun onStart() {
        resetTimer()
        observeBilling()
        // Any emission from this query counts as a success, whatever its value; the monthly query
        // below passes its own result.
        Database.getQueryCheckifPaymentSuccessfulSingular().Ld().subscribe(
            {
                handlePurchaseResult(true)
            },
            { error -> logPurchaseError(error) }
        )
        Database.getQueryCheckifPaymentSuccessfulMonthly().Ld().subscribe(
            { result -> handlePurchaseResult(result) },
            { error -> logPurchaseError(error) }
        )
        analytics.logAllPayment()
    }

    private fun observeBilling() {
        val products = billing.loadSubscription()
        // Loading turns on when the subscription starts and turns off only when offers arrive;
        // errors are just printed.
        MainThreadDeferrer.deferOnMainThread(products)
            .doOnSubscribe { view.setLoading(true) }
            .subscribe({
                view.setLoading(false)
                showOffers(it)
            }, { logError(it) })
        // Errors here are dropped; only a false result changes the view.
        MainThreadDeferrer.deferOnMainThread(billing.isBillingAvailable())
            .subscribe({ isBillingAvailable ->
                if (!isBillingAvailable) view.showEmptyState()
            }, { })
    }

    private fun showCountdown(untilFinished: Long) {
        // Whole days are dropped by % 86400: 3,725,400 ms gives 3725 s, shown as 01:02:05, and
        // exactly 24 h shows as 00:00:00.
        val seconds = untilFinished / ONE_SECOND
        val hours = String.format("%02d", (seconds % 86400) / 3600)
        val minutes = String.format("%02d", ((seconds % 86400) % 3600) / 60)
        val sec = String.format("%02d", ((seconds % 86400) % 3600) % 60)

        val countDown = "$hours:$minutes:$sec"

        view.showError(countDown)
    }

    private fun reload() {
        observeBilling()
        resetTimer()
    }

    private fun logPurchaseError(error: Throwable) =
        Logger2.log(this, "product purchased error ${error}")

    private fun handlePurchaseResult(result: Boolean) {
        // A false result is only logged.
        if (result) view.showEmptyState()
        Logger2.log(this, "product purchased ${result}")
    }

    private fun showOffers(response: SubscriptionsResponse?) {
        if (response == null) return
        // The parity of that DateTime field picks the screen: even gives screen 3, odd gives
        // screen 4.
        val screen = when (DateTime().get(DateTimeFieldType.UK()) % 2 == 0) {
            true -> response.getScreen(3)
            else -> response.getScreen(4)
        }
        val offers = screen?.offers
        if (offers.isNullOrEmpty())
            return
        // At most the first two offers are shown; first throws NoSuchElementException if an
        // offer's productId matches no product in the response.
        val productsWithOffers = offers
            .take(2)
            .map { offer ->
                val product = response.products.first { it.productId == offer.productId }
                offer to product
            }
        view.showOffers(productsWithOffers)
    }

    private fun logError(error: Throwable?) {
        error?.printStackTrace()
    }

    fun onPlanSelected(plan: ProductsItem) {
        // A null productId does nothing. Types 1 and 0 subscribe at once, and any other type
        // purchases only after billing reports it is available. Both paths cast the view's context
        // to MainActivity, which throws ClassCastException for any other context.
        if (plan.productId != null) when (plan.type) {
            1, 0 -> {
                billing.subscribe(
                    (view.getContext4() as MainActivity),
                    plan.productId,
                    3
                )
            }
            else -> {
                MainThreadDeferrer.deferOnMainThread(billing.isBillingAvailable())
                    .subscribe({ isBillingAvailable ->
                        if (isBillingAvailable) {
                            billing.purchase(
                                (view.getContext4() as MainActivity),
                                plan.productId,
                                3
                            )
                        }
                    }, { it.printStackTrace() })
            }
        }
    }

    companion object {
        private const val ONE_SECOND = 1000L
        /**
         * 1000 × 60 × 60 × 24 = 86,400,000 ms, one day.
         */
        private const val DEADLINE = ONE_SECOND * 60L * 60L * 24L
    }
}
