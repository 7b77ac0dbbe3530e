/*
 * Contract between the week-offer screen and its presenter: the presenter receives the view and
 * the start and stop events, then sends back the plan, the loading state and the purchase result.
 */
package com.elmetor.presentation.feed.subscription.week_offer

import android.content.Context
import com.elmetor.data.server.OffersItem
import com.elmetor.data.server.ProductsItem

interface SubscriptionOfferWeekContract {

    interface View {
        fun ctx(): Context
        fun showPlan(pair: Pair<OffersItem, ProductsItem?>)
        fun onProductPurchased()
        fun showLoading()
        fun hideLoading()
    }

    interface Presenter {
        fun attachView(view: View)
        fun onStart()
        fun onStop()

    }
}
