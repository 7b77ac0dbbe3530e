/*
 * Shows a one-week subscription offer and starts its purchase. onStart logs first-activation
 * analytics and listens to the shared purchase stream. It then loads subscription data in the
 * background and shows the first offer of the screen from getScreen(7), paired with its product.
 * attachView must run before onStart, and every subscription is kept in compositeDisposable until
 * onStop clears it. onClickPurchase picks a one-time purchase or a subscription by product type
 * and passes 7 to billing.
 */
package com.elmetor.presentation.feed.subscription.week_offer

import com.elmetor.data.db.VisitsDataSource
import com.elmetor.data.server.SubscriptionsResponse
import com.elmetor.data.server.ProductsItem
import com.elmetor.data.server.getScreen
import com.elmetor.domain.Billing
import com.elmetor.domain.analytics.HotAnalytics
import com.elmetor.presentation.main.MainActivity
import com.elmetor.presentation.statistics.doInBackground

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import javax.inject.Inject

class SubscriptionOfferWeekPresenter @Inject constructor(
    val billing: Billing,
    private val visitsDataSource: VisitsDataSource,
    private val analytics: HotAnalytics
) : SubscriptionOfferWeekContract.Presenter {

    /**
     * lateinit: any view call before attachView throws UninitializedPropertyAccessException.
     */
    private lateinit var view: SubscriptionOfferWeekContract.View
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    override fun attachView(view: SubscriptionOfferWeekContract.View) {
        this.view = view
    }

    override fun onStart() {
        // The event fires only when the visit count is exactly 1, not on later visits.
        if (visitsDataSource.visitsCount == 1) {
            this.analytics.eventFirstActivated()
        }

        // observerPurchased is read from the Billing class rather than the injected instance, so
        // purchases started anywhere reach this presenter. An error ends this subscription and
        // only hides loading.
        val observerPurchased = Billing.observerPurchased.subscribe(
            { onPurchasedProduct(it) },
            {
                showError(it)
                it.printStackTrace()
            }
        )
        addDisposable(observerPurchased)

        onLoadPurchases()
    }

    private fun onPurchasedProduct(it: String) {
        view.onProductPurchased()
    }

    private fun onLoadPurchases() {
        val observable = billing.loadSubscription()
        // doOnSubscribe shows loading, and doOnTerminate hides it after either success or error.
        val disposable = doInBackground(observable)
            .doOnSubscribe { showLoading() }
            .doOnTerminate { hideLoading() }
            .subscribe(
                { onPurchasesLoaded(it) },
                { showError(it) }
            )
        addDisposable(disposable)
    }

    private fun onPurchasesLoaded(response: SubscriptionsResponse?) {
        // A null response, a missing screen or an empty offer list returns quietly and leaves the
        // view unchanged.
        response ?: return

        val screen = response.getScreen(7)
        screen ?: return

        if (screen.offers.isEmpty()) return

        // Only the first offer is used. first throws NoSuchElementException when no product has
        // the offer's productId.
        val plansForUser = screen.offers.take(1).map { offer ->
            offer to response.products.first { it.productId.equals(offer.productId) }
        }
        val plan = plansForUser.first()
        view.showPlan(plan)
    }

    fun showError(error: Throwable) {
        hideLoading()
    }

    override fun onStop() {
        // clear, unlike dispose, keeps the container usable, so a later onStart can add new
        // subscriptions.
        compositeDisposable.clear()
    }

    fun onClickPurchase(productsItem: ProductsItem) {
        // A product without an id starts no purchase.
        productsItem.productId ?: return
        // The cast throws ClassCastException if the view's context is not a MainActivity.
        val activity = view.ctx() as MainActivity
        // Types 1 and 0 are one-time purchases, everything else is a subscription
        if (productsItem.type == 1 || productsItem.type == 0) {
            billing.purchase(activity, productsItem.productId, 7)
        } else {
            billing.subscribe(activity, productsItem.productId, 7)
        }
    }


    private fun showLoading() {
        view.showLoading()
    }

    private fun hideLoading() {
        view.hideLoading()
    }

    @Suppress("SameParameterValue")
    fun addDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

}
