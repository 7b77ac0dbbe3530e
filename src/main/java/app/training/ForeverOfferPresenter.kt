/*
 * Loads subscription data, shows the first offer of screen 5 paired with its product, starts a
 * purchase when that product is picked, and closes the offer once the purchase stream emits.
 * attachView must run before onStart, since every callback reads the lateinit view.
 */
package app.training

import com.elmetor.data.server.ProductsItem
import com.elmetor.data.server.SubscriptionsResponse
import com.elmetor.data.server.getScreen
import com.elmetor.presentation.main.MainActivity

class ForeverOfferPresenter(private val billing: Database) {

    private lateinit var view: OfferViewContract.View


    fun attachView(view: OfferViewContract.View) {
        this.view = view
    }

    fun onStart() {
        // Load failures are only printed, so the view then shows nothing.
        billing.loadSubscription()
            .deferOnMainThread()
            .subscribe({
                showOffers(it)
            }, {
                printError(it)
            })

        // Listens on the shared Database.instance, not the injected billing; any emitted value
        // closes the offer.
        Database.instance
            .observeValues()
            .subscribe({
                onPurchaseSuccess(it)
            }, {
                logPurchaseError(it)
            })
    }

    fun onProductSelected(productsItem: ProductsItem) {
        productsItem.productId?.let {

            // Types 0 and 1 are bought directly; any other type is bought as a subscription only
            // when hasPremium emits true.
            if (productsItem.type != 1 && productsItem.type != 0)
                billing.hasPremium().deferOnMainThread().subscribe({
                    if (it) {
                        // The cast throws unless the view's context is a MainActivity.
                        billing.purchaseSubscription(view.viewContext as MainActivity, productsItem.productId, 5)
                    }
                },
                    {
                        it.printStackTrace()
                    })
            else
                billing.purchaseProduct(view.viewContext as MainActivity, productsItem.productId, 5)
        }
    }

    private fun showOffers(it: SubscriptionsResponse?) {
        if (it != null) {
            val screen = it.getScreen(5)
            if (screen != null && screen.offers.isNotEmpty()) {
                // map pairs every offer, so each offer needs a product with the same productId or
                // first throws, though only the first pair is shown.
                view.showOffer(screen.offers.map { offer ->
                    Pair(offer, it.products.first { item -> item.productId.equals(offer.productId) })
                }.first())
            }
        }
    }

    private fun printError(it: Throwable?) {
        it?.printStackTrace()
    }

    private fun logPurchaseError(error: Throwable) {
        Logger.log(this, "product purchased error $error")
    }

    private fun onPurchaseSuccess(it: String) {
        view.onOfferClosed()
    }
}
