/*
 * Defines what the subscription view gives the presenter: a Context, an offer display with a trial
 * day count, and an error display.
 */
package app.training

import android.content.Context
import com.elmetor.data.server.OffersItem

interface SubscriptionContract {

    interface View {
        fun context(): Context
        fun showOffer(offer: OffersItem?, dayCount: Int)
        fun showError()
    }

}
