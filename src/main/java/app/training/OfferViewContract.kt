/*
 * Declares a view that shows an offer together with its product and reports when the offer is
 * closed.
 */
package app.training

import android.content.Context
import com.elmetor.data.server.OffersItem
import com.elmetor.data.server.ProductsItem
import kotlin.Pair

interface OfferViewContract {
    interface View2 {
        val viewContext: Context
        fun showOffer(offer: Pair<OffersItem, ProductsItem>)
        fun onOfferClosed()
    }
}
