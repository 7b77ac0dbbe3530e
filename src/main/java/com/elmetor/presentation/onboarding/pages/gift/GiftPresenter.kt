/*
 * Loads subscription plans, falling back to locally stored info, and shows the first offer of
 * screen 0 with its trial days. It also forwards purchase events from Billing's shared stream to
 * the view. attachView must run before onStart, because view is lateinit and would throw
 * otherwise. Subscriptions made in onStart go into one CompositeDisposable that onStop clears,
 * leaving it reusable for the next onStart. onClickPurchase reloads the plans and starts billing
 * for that same first offer.
 */
package com.elmetor.presentation.onboarding.pages.gift

import com.fasterxml.jackson.databind.ObjectMapper
import com.elmetor.data.server.SubscriptionsResponse
import com.elmetor.data.server.getProduct
import com.elmetor.data.server.getScreen
import com.elmetor.domain.Billing
import com.elmetor.domain.analytics.HotAnalytics
import com.elmetor.presentation.main.MainActivity
import com.elmetor.presentation.statistics.doInBackground
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class GiftPresenter @Inject constructor(
    private val billing: Billing,
    private val mapper: ObjectMapper,
    private val analytics: HotAnalytics
) : GiftContract.Presenter {


    private lateinit var view: GiftContract.View

    private val compositeDisposable = CompositeDisposable()


    override fun attachView(view: GiftContract.View) {
        this.view = view
    }

    override fun onStart() {
        addDisposable(
            getPlanInfo()
                .subscribe(this::onLoadedPlans, this::onError)
        )

        // observerPurchased is read from Billing's companion, not the injected instance, so any
        // purchase it emits reaches this view while the page is started; the emitted productId is
        // ignored.
        addDisposable(
            Billing.observerPurchased.subscribe(this::onPurchaseProduct, this::onError)
        )

    }

    private fun onPurchaseProduct(productId: String) {
        view.onProductPurchase()
    }


    // Falls back to the locally stored plan info when loading from the server fails
    private fun getPlanInfo(): Observable<SubscriptionsResponse> {
        return billing.loadSubscription().doInBackground()
            .onErrorReturn { billing.loadLocalInfo() }
    }

    /**
     * A null response, missing screen 0, empty offers or a null productId each end silently
     * without touching the view or analytics; e.g. a product with trialDuration 3 shows 3 days, an
     * unknown product shows 7.
     */
    private fun onLoadedPlans(it: SubscriptionsResponse?) {
        it?.let { response ->
            val screen = response.getScreen(0)
            screen?.let {
                if (screen.offers.isNotEmpty()) {
                    val offer = screen.offers.first()
                    offer.productId?.let { productId ->
                        // 7 trial days when the product is unknown
                        val days = response.getProduct(productId)?.trialDuration ?: 7
                        analytics.eventWelcomeActivate(days)
                        view.showPlans(offer, days = days)
                    }
                }
            }
        }
    }

    private fun onError(it: Throwable?) {
        it?.printStackTrace()
    }

    override fun onStop() {
        compositeDisposable.clear()
    }

    fun onClickPurchase() {
        getPlanInfo().subscribe(this::onStartPurchase) {
            showError(it)
        }
    }

    /**
     * Follows the same path as onLoadedPlans to the first offer of screen 0 and launches billing
     * for it; the view's context must be a MainActivity or the cast throws.
     */
    private fun onStartPurchase(it: SubscriptionsResponse?) {
        it?.let { response ->
            val screen = response.getScreen(0)
            screen?.let {
                if (screen.offers.isNotEmpty()) {
                    val offer = screen.offers.first()
                    offer.productId?.let { productId ->
                        billing.subscribe(view.ctx() as MainActivity, productId, 0)
                    }
                }
            }
        }
    }

    private fun showError(error: Throwable) {
        error.printStackTrace()
    }

    fun addDisposable(disposable: Disposable) {
        compositeDisposable.add(
            disposable
        )
    }
}
