/*
 * Wraps the Checkout in-app billing library. It builds one application-wide Billing whose public
 * key is decoded from a string resource, and starts it when the object is created. The purchase
 * and subscribe calls each open an activity-scoped Checkout, load inventory, and start a purchase
 * flow once billing is ready. A completed in-app purchase is pushed to observers through a
 * PublishSubject. Subscription data is fetched from the remote source.
 */
package com.elmetor.domain

import android.app.Activity
import android.content.Context
import android.util.Base64
import com.elmetor.R
import com.elmetor.data.AppPreferences
import com.elmetor.data.server.RemoteDataSource
import com.elmetor.data.server.SubscriptionsResponse
import com.elmetor.util.log
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton
import org.solovyev.android.checkout.Billing
import org.solovyev.android.checkout.BillingRequests
import org.solovyev.android.checkout.Checkout
import org.solovyev.android.checkout.Inventory
import org.solovyev.android.checkout.PlayStoreListener
import org.solovyev.android.checkout.ProductTypes
import org.solovyev.android.checkout.Purchase
import org.solovyev.android.checkout.RequestListener

@Singleton
class BillingCheckOut
@Inject constructor(
    val context: Context,
    private val remoteSource: RemoteDataSource,
    val preferences: AppPreferences
) {
    // Emits the productId passed to purchase when a flow ends in the PURCHASED state; as a
    // PublishSubject it replays nothing, so subscribers only see purchases completed after they
    // subscribe.
    val observerPurchased = PublishSubject.create<String>()

    // Kotlin runs property initializers and init blocks in source order, so billing and checkOut
    // already exist when init starts them.
    val billing: Billing = Billing(context, getConfiguration())
    val checkOut: Checkout = Checkout.forApplication(billing)

    // The anonymous DefaultConfiguration keeps the library defaults and overrides only the public
    // key. The key is read from the billing_key resource and Base64-decoded each time the library
    // asks for it, then turned into a String as UTF-8.
    private fun getConfiguration(): Billing.Configuration {
        return (object : Billing.DefaultConfiguration() {
            override fun getPublicKey(): String {
                val rawBase64 = context.getString(R.string.billing_key)
                val decodedBase64Bytes = Base64.decode(rawBase64, Base64.DEFAULT)
                return String(decodedBase64Bytes)
            }
        })
    }

    init {
        // Starts the application-level Checkout once for this singleton; the Play Store listener
        // below only logs purchase changes.
        checkOut.start()
        billing.addPlayStoreListener(object : PlayStoreListener {
            override fun onPurchasesChanged() {
                log("onPurchasesChanged")
            }
        })
    }

    fun purchase(activity: Activity, productId: String) {
        // Each call creates a new Checkout bound to the given activity but sharing the singleton
        // Billing, so the purchase flow can be launched from that activity.
        val checkOut = Checkout.forActivity(activity, billing)
        checkOut.start(object : Checkout.Listener {
            override fun onReady(requests: BillingRequests) {
                log("onReady request billing 1")
            }

            override fun onReady(
                requests: BillingRequests,
                product: String,
                billingSupported: Boolean
            ) {
                log("onReady request billing 1 $product $billingSupported")
            }
        })

        val request = Inventory.Request.create()
            .loadAllPurchases()
            .loadSkus(ProductTypes.IN_APP, "3months7days20")

        checkOut.loadInventory(request, object : Inventory.Callback {
            override fun onLoaded(products: Inventory.Products) {
            }

        })
        // whenReady defers the purchase flow until billing setup for this Checkout has finished,
        // so startPurchaseFlow never runs on an unready connection.
        checkOut.whenReady(object : Checkout.Listener {
            override fun onReady(requests: BillingRequests) {

                log("onReady request billing")
                checkOut.startPurchaseFlow(ProductTypes.IN_APP, "3months7days20",
                    null, object : RequestListener<Purchase> {
                        override fun onSuccess(result: Purchase) {
                            log("onProductPurchased $productId")
                            // Only the PURCHASED state is reported; a success callback with any
                            // other state emits nothing.
                            if (result.state == Purchase.State.PURCHASED) {
                                observerPurchased.onNext(productId)
                            }
                        }

                        override fun onError(response: Int, e: Exception) {
                            log("error $response")
                        }
                    })
            }

            override fun onReady(
                requests: BillingRequests,
                product: String,
                billingSupported: Boolean
            ) {
                log("onReady request billing $product $billingSupported")

            }
        })
    }

    // Passes straight through to the remote source, with no caching or mapping here.
    fun loadSubscription(): Observable<SubscriptionsResponse> {
        return remoteSource.loadSubscription()
    }

    fun subscribe(activity: Activity, productId: String) {
        // Follows the same steps as purchase but uses the SUBSCRIPTION product type.
        val checkOut = Checkout.forActivity(activity, billing)
        checkOut.start()

        val request = Inventory.Request.create()
            .loadAllPurchases()
            .loadSkus(ProductTypes.SUBSCRIPTION, "3months7days20")

        checkOut.loadInventory(request, object : Inventory.Callback {
            override fun onLoaded(products: Inventory.Products) {
            }

        })
        checkOut.whenReady(object : Checkout.Listener {
            override fun onReady(requests: BillingRequests) {

                checkOut.startPurchaseFlow(
                    ProductTypes.SUBSCRIPTION,
                    "3months7days20",
                    null,
                    object : RequestListener<Purchase> {
                        override fun onSuccess(result: Purchase) {


                        }

                        override fun onError(response: Int, e: Exception) {
                        }
                    })
            }

            override fun onReady(
                requests: BillingRequests,
                product: String,
                billingSupported: Boolean
            ) {
            }
        })
    }

    fun isSubscriptionExpired(): Observable<Boolean> {
        return Observable.just(false)
    }

    fun isSubscriptionExpiredTomorrow(): Boolean {
        return false
    }

    fun isSubscriptionActive(): Observable<Boolean> {
        return Observable.just(false)
    }
}
