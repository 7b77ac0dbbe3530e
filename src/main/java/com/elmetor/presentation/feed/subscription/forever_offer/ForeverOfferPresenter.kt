/*
 * Presents the forever offer. On start it loads subscription data and shows the first offer of
 * screen 5 with its product, and it listens for purchases to tell the view. attachView must run
 * before onStart or a click, because the view is a lateinit field.
 */
package com.elmetor.presentation.feed.subscription.forever_offer

import com.elmetor.data.server.ProductsItem
import com.elmetor.data.server.SubscriptionsResponse
import com.elmetor.data.server.getScreen
import com.elmetor.domain.Billing
import com.elmetor.presentation.main.MainActivity
import com.elmetor.presentation.statistics.doInBackground
import com.elmetor.util.log
import javax.inject.Inject

class ForeverOfferPresenter @Inject constructor(private val billing: Billing) : OfferContract.Presenter {

  private lateinit var view: OfferContract.View

  override fun attachView(view: OfferContract.View) {
    this.view = view
  }

  override fun onStart() {
    billing
      .loadSubscription()
      .doInBackground()
      .subscribe(::onLoadedPlans, ::onError)

    // retry resubscribes to the purchase stream after an error.
    Billing.observerPurchased
      .retry()
      .subscribe({
        onPurchasedProduct(it)
      }, {
        onPurchasedProductError(it)
      })
  }

  override fun onStop() {

  }

  fun onClickButton(productsItem: ProductsItem) {
    if (productsItem.productId != null) {
      // Types 0 and 1 go through purchase and any other type goes through subscribe, both passing
      // the same 5 that onLoadedPlans uses to pick the screen.
      if (productsItem.type == 1 || productsItem.type == 0) {
        billing.purchase(view.ctx() as MainActivity, productsItem.productId, 5)
      } else {
        billing.subscribe(view.ctx() as MainActivity, productsItem.productId, 5)
      }
    }
  }

  private fun onLoadedPlans(it: SubscriptionsResponse?) {
    it?.let { responses ->
      responses.getScreen(5)?.let { screen ->
        if (screen.offers.isNotEmpty()) {
          // Each offer is paired with the product whose id matches exactly, case-sensitively, and
          // first throws if no product matches.
          val offers = screen.offers.map { offer ->
            offer to responses.products.first { product -> product.productId.equals(offer.productId, false) }
          }

          // Only the first pair is shown, even when the screen holds several offers.
          view.showPlans(offers.first())
        }
      }
    }
  }

  private fun onError(it: Throwable?) {
    it?.printStackTrace()
  }

  private fun onPurchasedProductError(error: Throwable) {
    log(this, "product purchased error $error")
  }

  private fun onPurchasedProduct(productId: String) {
    view.onProductPurchased()
  }
}
