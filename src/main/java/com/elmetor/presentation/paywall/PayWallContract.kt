/*
 * Splits the paywall screen into view and presenter roles: the presenter gets its view through
 * attachView, runs between onStart and onStop, and pushes plans, loading state, timer text and
 * purchase results to it.
 */
package com.elmetor.presentation.paywall

import android.content.Context

import com.elmetor.data.server.OffersItem
import com.elmetor.data.server.ProductsItem

import kotlin.Pair

interface PayWallContract {
    interface View{
        fun onPurchasedProduct()
        fun showLoading(isLoading: Boolean)
        fun showPlans(items: List<Pair<OffersItem, ProductsItem>>)
        fun showTimerTick(result: String)
        fun hideTimer()
        fun ctx(): Context
    }

    interface Presenter{
        fun attachView(view: View)
        fun onStart()
        fun onStop()
    }
}
