/*
 * Links the forever offer presenter and its view: the presenter receives the view in attachView,
 * then pushes plans to show and purchase results back to it.
 */
package com.elmetor.presentation.feed.subscription.forever_offer

import android.content.Context
import com.elmetor.data.server.OffersItem
import com.elmetor.data.server.ProductsItem

interface OfferContract {

  interface View {
    fun ctx(): Context

    fun onProductPurchased()

    fun showPlans(productOfferPair: Pair<OffersItem, ProductsItem?>)
  }

  interface Presenter {
    fun attachView(view: View)

    fun onStart()

    fun onStop()
  }
}
