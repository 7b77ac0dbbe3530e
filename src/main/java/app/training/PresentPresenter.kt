/*
 * Drives the gift offer screen. On start it listens for completed purchases and loads subscription
 * data, then shows the first offer of screen 7 with its matching product. attachView must run
 * before onStart, and onStop clears every subscription registered through addDisposable. Any
 * emitted purchase closes the offer through the view.
 */
package app.training

import com.elmetor.data.server.ProductsItem
import com.elmetor.data.server.SubscriptionsResponse
import com.elmetor.data.server.getScreen
import com.elmetor.presentation.main.MainActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class PresentPresenter(
    val billing: DefaultBilling,
    private val visitsDataSource: VisitsDataSource,
    private val analytics: AnalyticsTracker
) {
    private val disposables = CompositeDisposable()
    private lateinit var view: ForYouPresenterContract.View2

    fun attachView(view: ForYouPresenterContract.View2) {
        this.view = view
    }

    fun onStart() {
        // The analytics event fires only when the visit count is exactly 1.
        if (visitsDataSource.getVisitCount() == 1)
            analytics.logAllLessonEnd()
        DefaultBilling.observerPurchases().subscribe({
            notifyFinished(it)
        }) { showError(it); it.printStackTrace() }.addDisposable()

        loadSubscription()
    }


    private fun notifyFinished(purchaseId: String) {
        view.onOfferClosed()
    }

    private fun loadSubscription() {
        // The button is disabled while loading; doFinally re-enables it after success, error or
        // disposal.
        doInBackground(billing.loadSubscription())
            .doOnSubscribe { disableButton() }
            .doFinally { enableButton() }
            .subscribe({
                showOffers(
                    it
                )
            }) {
                showError(it)
            }.addDisposable()
    }

    private fun showOffers(response: SubscriptionsResponse?) {
        response?.apply {
            // Only the first offer is used, and products must hold one with the same productId,
            // because first throws otherwise. Nothing is shown when the screen is absent or has no
            // offers.
            getScreen(7)?.let { screen ->
                if (screen.offers.isNotEmpty()) {
                    val mappedOffers =
                        screen.offers.take(1).map { offer ->
                            offer to products.first { it.productId == offer.productId }
                        }
                    view.showOffer(
                        mappedOffers.first()
                    )
                }
            }
        }
    }

    fun showError(error: Throwable) {
        enableButton()
    }

    fun onStop() {
        // clear, unlike dispose, leaves the composite usable for the next onStart.
        disposables.clear()
    }

    fun purchase(productsItem: ProductsItem) {

        // A null productId makes this a no-op; the view's Context must be a MainActivity for the
        // casts below.
        productsItem.productId?.let { productId ->
            // product types 0 and 1 are bought outright, the others are subscribed to
            if (productsItem.type == 1 || productsItem.type == 0)
                billing.buy(view.viewContext as MainActivity, productId, 7)
            else
                doInBackground(billing.isSubscriptionSupported()).subscribe({ supported ->
                    if (supported) {
                        billing.subscribe(view.viewContext as MainActivity, productId, 7)
                    }
                }) { it.printStackTrace() }
        }
    }

    private fun disableButton() = view.disableActivateButton()

    private fun enableButton() = view.enableActivateButton()

    fun Disposable.addDisposable() {
        disposables.add(
            this
        )
    }
}
