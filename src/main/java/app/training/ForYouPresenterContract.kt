/*
 * Declares the view that PresentPresenter drives: it supplies a Context, shows an offer paired
 * with its product, reports closing, and toggles the activate button.
 */
package app.training

import android.content.Context
import com.elmetor.data.server.OffersItem
import com.elmetor.data.server.ProductsItem
import kotlin.Pair

interface ForYouPresenterContract {
    interface View2 {
        val viewContext: Context
        fun showOffer(offer: Pair<OffersItem, ProductsItem>)
        fun onOfferClosed()
        fun disableActivateButton()
        fun enableActivateButton()
    }
}
