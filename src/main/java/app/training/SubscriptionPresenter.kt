/*
 * Loads subscription data, shows the first offer of screen 0 with its trial length, and on request
 * starts a purchase of that offer's product. setView must be called before onStart or
 * refreshSubscription, because view is lateinit and the callbacks read it. onStart subscribes both
 * to a subscription load and to the purchase stream. Only the purchase subscription is added to
 * disposables, and onStop clears just that set.
 */
package app.training

import com.fasterxml.jackson.databind.ObjectMapper
import com.elmetor.data.server.SubscriptionsResponse
import com.elmetor.data.server.getProduct
import com.elmetor.data.server.getScreen
import com.elmetor.presentation.main.MainActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.training.Consumer

class SubscriptionPresenter(private val billing: DefaultBilling,
                            private val mapper: ObjectMapper,
                            private val analytics: AnalyticsReporter
) {
    private lateinit var view: SubscriptionContract.View
    private val disposables = CompositeDisposable()


    fun setView(view: SubscriptionContract.View) {
        this.view = view

    }


    fun onStart() {

        loadSubscription().subscribe(Consumer { response ->  showOffer(response) }, Consumer {e -> onError(e) })
        // Every value emitted by the purchase stream leads to view.showError. The product string
        // itself is not used.
        val purchaseDisposable: Disposable = DefaultBilling.observePurchases()
                .subscribe(Consumer { notifyPurchaseFailed(it) }, Consumer { onError(it) })
        purchaseDisposable.addDisposable()
    }

    private fun notifyPurchaseFailed(product: String) {
        view.showError()
    }

    /**
     * onStart and refreshSubscription both call this, so each call subscribes to a new load.
     */
    private fun loadSubscription() = billing.loadSubscription().deferOnMainThread()

    private fun showOffer(response: SubscriptionsResponse?) {
        response?.let { subscription ->
            val screen = subscription.getScreen(screenNumber = 0)
            screen?.let {
                // Nothing reaches the view or analytics when the response, screen 0, its offers or
                // the first offer's productId is missing.
                if (!screen.offers.isEmpty()) {
                    val offer = screen.offers.first()
                    offer.productId?.let { productId ->
                        val product = subscription.getProduct(productId)
                        // Falls back to 7 when the product lookup or its trialDuration gives null.
                        // For example, an unknown productId yields dayCount 7, which is reported
                        // to analytics and passed to showOffer.
                        val dayCount = product?.trialDuration ?: 7
                        analytics.setAllPlayerLevel(dayCount)
                        view.showOffer(offer, dayCount)
                    }

                }
            }
        }


    }



    private fun onError(e: Throwable?) {
        e?.printStackTrace()
    }

    fun onStop() {
        disposables.clear()
    }

    fun refreshSubscription() {
        loadSubscription().subscribe(Consumer { startPurchase(it) }, Consumer { printPurchaseError(it) })
    }

    private fun startPurchase(response: SubscriptionsResponse?) {
        response?.let { subscription ->
            val screen = subscription.getScreen(screenNumber = 0)
            screen?.let {
                if (!screen.offers.isEmpty()) {
                    val offer = screen.offers.first()
                    val productId = offer.productId
                    productId?.let { product ->
                        billing.isPurchaseAvailable()
                                .deferOnMainThread()
                                .subscribe(Consumer {
                                    // The purchase starts only when availability emits true. The
                                    // view's context must be a MainActivity, or the cast throws
                                    // inside this consumer.
                                    if (it) (view.context() as MainActivity).let { mainActivity ->
                                        billing.purchase(mainActivity, product, 0)
                                    }
                                }, StackTracePrinter)
                    }
                }
            }
        }
    }

    private fun printPurchaseError(it: Throwable) {
        it.printStackTrace()
    }


    /**
     * Registers a subscription with this presenter so that onStop disposes it.
     */
    fun Disposable.addDisposable() {
        disposables.add(this)

    }
}
