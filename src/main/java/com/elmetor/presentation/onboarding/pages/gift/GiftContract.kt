/*
 * Defines the gift page's view, which shows an offer and its trial days, and the presenter that
 * drives it.
 */
package com.elmetor.presentation.onboarding.pages.gift

import android.content.Context
import com.elmetor.data.server.OffersItem

interface GiftContract {
    interface View {
        fun showPlans(item: OffersItem, days: Int)
        fun ctx(): Context
        fun onProductPurchase()
    }

    interface Presenter {
        fun attachView(view: View)
        fun onStart()
        fun onStop()
    }
}
