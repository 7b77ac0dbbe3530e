/*
 * Declares what an offers screen must provide: a loading toggle, a list of offer and product
 * pairs, empty and error states, and a Context.
 */
package app.training

import android.content.Context
import com.elmetor.data.server.OffersItem
import com.elmetor.data.server.ProductsItem

interface OffersContract {
    interface ViewContract {
        fun setLoading(flag: Boolean)
        fun showOffers(items: List<Pair<OffersItem, ProductsItem>>)
        fun showEmptyState()
        fun showError(errorMessage: String)
        val context: Context
    }
}
