/*
 * Wraps the Play billing library's BillingProcessor so the app can start purchases and
 * subscriptions, learn what the account owns, and work out whether access is still valid. The
 * class is the processor's callback handler. Purchase and subscribe calls first check that the
 * processor is initialized, then send a start-purchase analytics event built from the subscription
 * configuration, which comes from the server or a cached copy. Owned products and subscriptions
 * are read as TransactionDetails lists on the IO scheduler and zipped with the current time from
 * an SNTP server to build a SubscriptionItem that carries expiry and trial dates. Results reach
 * other code through two companion PublishSubjects. The expected call order is: construction
 * creates the processor, onStart initializes it, onResult forwards activity results, and onDestroy
 * releases it.
 */
package com.elmetor.domain

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.PurchaseState
import com.anjlab.android.iab.v3.SkuDetails
import com.anjlab.android.iab.v3.TransactionDetails
import com.fasterxml.jackson.databind.ObjectMapper
import com.elmetor.R
import com.elmetor.data.AppPreferences
import com.elmetor.data.server.RemoteDataSource
import com.elmetor.data.server.SubscriptionsResponse
import com.elmetor.data.server.getProduct
import com.elmetor.data.server.getScreen
import com.elmetor.domain.analytics.HotAnalytics
import com.elmetor.domain.model.SubscriptionItem
import com.elmetor.presentation.statistics.doInBackground
import com.elmetor.util.getUTC
import com.elmetor.util.log
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.IOException
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import org.jetbrains.anko.toast
import org.joda.time.DateTime
import org.joda.time.Days

/**
 * The single injected instance passes itself as the handler to the processor it creates, so the
 * library's callbacks below run on this object.
 */
@Singleton class Billing @Inject constructor(
    private val context: Context,
    private val remoteSource: RemoteDataSource,
    private val preferences: AppPreferences,
    private val mapper: ObjectMapper,
    private val analytics: HotAnalytics
) : BillingProcessor.IBillingHandler {

    /**
     * Members here are static, so code that never receives the injected instance can still observe
     * purchases and restores.
     */
    companion object {
        // Placeholder for products that have no transaction details
        val EMPTY = "EMPTY"

        /**
         * Emits the product ID of each purchase whose callback carried details; as a
         * PublishSubject it reaches only observers already subscribed at that moment.
         */
        val observerPurchased: PublishSubject<String> = PublishSubject.create()
        /**
         * Gets true when restored info shows full access or an unexpired item, and false when the
         * info stream fails; when neither holds, nothing is emitted.
         */
        val restorePublisher: PublishSubject<Boolean> = PublishSubject.create()
        /**
         * Screen identifiers passed as screenId and resolved with getScreen; -1 is used elsewhere
         * to mean no screen and no analytics.
         */
        const val SCREEN_ONBOARDING = 0
        const val SCREEN_FIRST_INTRO = 1
        const val SCREEN_PREFERENCES = 2
        const val SCREEN_TRIAL_END_FIRST = 3
        const val SCREEN_TRIAL_END_SECOND = 4
        const val SCREEN_FOREVER = 5
        const val SCREEN_SUBSCRIPTION_OFFER = 7

        const val TYPE_CONSUMABLE = 0
        const val TYPE_NONCONSUMABLE = 1
        const val TYPE_AUTO_RENEWABLE = 2
        const val TYPE_NON_RENEWABLE = 3
    }

    /**
     * Assigned in init, which is why later code can use !! on it; onDestroy releases the processor
     * but does not clear this field.
     */
    private var billingProcessor: BillingProcessor? = null
    /**
     * Last screen given to analyticsEvent; onProductPurchased reuses it for the end event, so the
     * end event names whichever screen most recently started a purchase.
     */
    private var screenId = -1

    /**
     * Cached configuration JSON delegated to preferences; loadLocalInfo parses it when the server
     * cannot be reached.
     */
    val configurationResponse: String by preferences.configurationResponse()

    /**
     * Creates the processor with the key from resources and this object as handler; connecting to
     * the service is left to onStart.
     */
    init {
        if (billingProcessor == null) {
            val base64EncodedPublicKey = context.getString(R.string.billing_key)
            billingProcessor = BillingProcessor(context, base64EncodedPublicKey, this)
        }
    }

    override fun onBillingInitialized() {
        log("billing initialized")
        // Refreshes the library's view of owned items once connected, so later listOwned* calls
        // reflect the account.
        billingProcessor?.loadOwnedPurchasesFromGoogle()
    }

    override fun onPurchaseHistoryRestored() {
        log("onPurchaseHistoryRestored")
        for (sku in billingProcessor!!.listOwnedProducts())
            log("Owned Managed Product: $sku")
        for (sku in billingProcessor!!.listOwnedSubscriptions())
            log("Owned Subscription: $sku")
    }

    fun onStart() {
        // The guard keeps repeated onStart calls, such as one on each activity start, from
        // initializing the processor again.
        if (!billingProcessor!!.isInitialized) {
            billingProcessor!!.initialize()
        }
    }

    override fun onProductPurchased(productId: String, details: TransactionDetails?) {
        log("onProductPurchased $productId details= $details")
        // With details present, the purchase counts as done: close the analytics event and
        // broadcast the ID. Without details, state is re-read through restorePurchases instead.
        if (details != null) {
            analyticsEvent(screenId, productId, false)
            observerPurchased.onNext(productId)
        } else {
            restorePurchases()
        }
    }

    /**
     * Every billing error, including a user cancel, falls back to a restore, so restorePublisher
     * can still emit true for an account that already owns access.
     */
    override fun onBillingError(errorCode: Int, error: Throwable?) {
        log("billing error $errorCode")
        restorePurchases()
    }

    /**
     * The default screenId of -1 starts the flow without analytics.
     */
    fun subscribe(activity: Activity, purchaseName: String, screenId: Int = -1) {
        billingProcessor
            ?.runIsInitialized {
                analyticsEvent(screenId, purchaseName, true)
                // Inside the receiver lambda this call resolves to BillingProcessor.subscribe, not
                // back to this method, so it starts the Play subscription flow.
                subscribe(activity, purchaseName)
            }
    }

    /**
     * Tests this instance's processor rather than the receiver. When initialized, it runs the
     * block with the receiver as this; otherwise it shows a toast. It returns the receiver either
     * way.
     */
    private inline fun <T> T.runIsInitialized(function: T.() -> Unit): T {
        if (billingProcessor?.isInitialized == true) {
            function()
        } else {
            context.toast("Play Services not available")
        }
        return this
    }

    /**
     * Records screenId before anything else, even -1, so the purchase callback can reuse it. It
     * then loads the configuration asynchronously and sends an event only when the screen, the
     * product and a matching offer all exist. For example, if screen 2 lists no offer for
     * productId "x", purchasing "x" from screen 2 sends nothing.
     */
    private fun analyticsEvent(screenId: Int, purchaseName: String, isStart: Boolean = true) {
        this.screenId = screenId
        if (screenId != -1) {
            loadSubscription()
                .doInBackground()
                .subscribe {
                    it?.let { response ->
                        val screenData = response.getScreen(screenId)
                        val product = response.getProduct(purchaseName)
                        if (screenData != null && product != null) {
                            val productItem =
                                screenData.offers.firstOrNull { it.productId == purchaseName }
                            productItem?.let {
                                // Price comes from the screen's offer, not the store listing, so
                                // analytics show the price the screen displayed.
                                val purchItem = PurchaseAnalyticItem(
                                    it.newPrice,
                                    purchaseName,
                                    screenId
                                )
                                if (isStart) {
                                    analytics.startPurchase(purchItem)
                                } else {
                                    analytics.endPurchase(purchItem)
                                }
                            }
                        }
                    }
                }
        }
    }

    /**
     * Throws when the cached JSON cannot be mapped to SubscriptionsResponse.
     */
    @Throws(IOException::class)
    fun loadLocalInfo(): SubscriptionsResponse =
        mapper.readValue(configurationResponse, SubscriptionsResponse::class.java)

    // Falls back to the locally stored configuration when the server request fails
    fun loadSubscription(): Observable<SubscriptionsResponse> =
        remoteSource.loadSubscription()
            .onErrorReturn {
                // An exception thrown here replaces the plain fallback, so subscribers get an
                // error carrying both this failure and the network one.
                loadLocalInfo()
            }

    /**
     * Analytics start is sent before the checks, so it fires even when the SKU is already owned or
     * one-time purchases are unsupported and no purchase flow opens.
     */
    fun purchase(activity: Activity, purchaseName: String, screenId: Int = -1) {
        billingProcessor
            ?.runIsInitialized {
                if (isInitialized) {
                    analyticsEvent(screenId, purchaseName, true)
                    if (billingProcessor?.isOneTimePurchaseSupported == true && !isPurchased(purchaseName)) {
                        purchase(activity, purchaseName)
                    }
                }
            }
    }

    /**
     * Runs two independent streams: getInfo decides what restorePublisher emits, and the raw
     * transaction list is only logged. retry(3) resubscribes up to three more times before the
     * error branch runs.
     */
    private fun restorePurchases() {
        getInfo()
            .doInBackground()
            .retry(3)
            .subscribe(
                {
                    if (it.fullAccess || !it.isExpired()) {
                        restorePublisher.onNext(true)
                    }
                },
                {
                    restorePublisher.onNext(false)
                }
            )
        if (billingProcessor != null) {
            getListTransaction()
                .subscribe(
                    {
                        parseRestoreResults(it)
                    },
                    {
                        it.printStackTrace()
                    }
                )
        }
    }

    // Collects the transaction details of all owned products and subscriptions
    private fun getListTransaction(): Single<ArrayList<TransactionDetails>> {
        // The just(detailsList) seed only starts the chain. Owned products are looked up first,
        // then subscriptions, and each toList step appends to the shared list. Because the map
        // after the first toList emits once, subscriptions are listed once. Example: products [a]
        // and subscriptions [s1, s2], where s2 has no details, give [a, s1] details.
        val detailsList = ArrayList<TransactionDetails>()
        return Observable.just(detailsList)
            .flatMap {
                Observable.fromIterable(billingProcessor!!.listOwnedProducts())
            }
            .map { billingProcessor!!.getPurchaseTransactionDetails(it) ?: EMPTY }
            .toList()
            .toObservable()
            .map {
                detailsList.addAll(it.filterIsInstance<TransactionDetails>())
            }
            .flatMap {
                Observable.fromIterable(billingProcessor!!.listOwnedSubscriptions())
            }
            .map { billingProcessor!!.getSubscriptionTransactionDetails(it) ?: EMPTY }
            .toList()
            .map {
                detailsList.addAll(it.filterIsInstance<TransactionDetails>())
                detailsList
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Same lookup limited to owned products, returned as an Observable so it can be zipped in
     * getInfo.
     */
    internal fun getListTransactionPurchase(): Observable<ArrayList<TransactionDetails>> {
        val detailsList = ArrayList<TransactionDetails>()

        return Observable.just(detailsList)
            .flatMap {
                Observable.fromIterable(billingProcessor!!.listOwnedProducts())
            }
            .map { billingProcessor!!.getPurchaseTransactionDetails(it) ?: EMPTY }
            .toList()
            .toObservable()
            .map {
                detailsList.addAll(it.filterIsInstance<TransactionDetails>())
                detailsList
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Same lookup limited to subscriptions; missing details become EMPTY and are filtered out.
     */
    fun getListTransactionSubscription(): Observable<ArrayList<TransactionDetails>> {
        val detailsList = ArrayList<TransactionDetails>()

        return Observable.just(detailsList)
            .flatMap {
                Observable.fromIterable(billingProcessor!!.listOwnedSubscriptions())
            }
            .map { billingProcessor?.getSubscriptionTransactionDetails(it) ?: EMPTY }
            .toList()
            .toObservable()
            .map {
                detailsList.addAll(it.filterIsInstance<TransactionDetails>())
                detailsList
            }
            .subscribeOn(Schedulers.io())
    }

    fun getInfo(): Observable<SubscriptionItem> {
        // The argument to just runs now, on the caller's thread, when getInfo is called, not on
        // each subscription; retry therefore does not repeat this refresh. Its Boolean result is
        // ignored.
        return Observable.just(billingProcessor!!.loadOwnedPurchasesFromGoogle())
            .flatMap {
                // zip waits for one value from each source, so a failed time request fails the
                // whole result even when the purchase lists load.
                Observable.zip(
                    getTimeFromNtp2(),
                    getListTransactionSubscription(),
                    getListTransactionPurchase(),
                    Function3 { date: Date,
                                listSubsTransactionDetail: List<TransactionDetails>,
                                listInappTransactionDetail: List<TransactionDetails> ->
                        val isSubsNotFirst = listSubsTransactionDetail.size > 0
                        val subscriptionItems = listSubsTransactionDetail
                            .filter {
                                it.purchaseInfo.purchaseData.purchaseState == PurchaseState.PurchasedSuccessfully
                            }
                            .map {
                                val skuDetail =
                                    billingProcessor!!.getSubscriptionListingDetails(it.purchaseInfo.purchaseData.productId)
                                val trialPeriod =
                                    MyPeriod.parse(skuDetail.subscriptionFreeTrialPeriod)
                                val period = MyPeriod.parse(skuDetail.subscriptionPeriod)
                                val purchaseTime = it.purchaseInfo.purchaseData.purchaseTime
                                val purchaseDate = purchaseTime.getUTC().time
                                // Expiry is the purchase date plus the parsed period: days, then
                                // months, then years. Example: a purchase on 10 March with a
                                // one-month period expires on 10 April; with a server date of 5
                                // April, dayToExpire is 5. daysBetween counts whole days and turns
                                // negative once the date has passed.
                                val expireDate = DateTime(purchaseDate)
                                    .plusDays(period.days)
                                    .plusMonths(period.months)
                                    .plusYears(period.year)
                                    .toDate().time
                                val dayToExpire =
                                    Days.daysBetween(DateTime(date.time), DateTime(expireDate)).days
                                // Same arithmetic with the free-trial period, measured from the
                                // purchase date.
                                val trialExpireDate = DateTime(purchaseDate)
                                    .plusDays(trialPeriod.days)
                                    .plusMonths(trialPeriod.months)
                                    .plusYears(trialPeriod.year)
                                    .toDate().time
                                val dayToExpireTrial = Days.daysBetween(
                                    DateTime(date.time),
                                    DateTime(trialExpireDate)
                                ).days

                                SubscriptionItem(
                                    date.time,
                                    skuDetail,
                                    expireDate,
                                    it,
                                    false,
                                    dayToExpire,
                                    trialExpireDate,
                                    dayToExpireTrial,
                                    skuDetail.haveTrialPeriod,
                                    purchaseDate,
                                    isSubsNotFirst
                                )
                            }
                        // One-time purchases go through the same date arithmetic using their own
                        // listing's period fields; the last constructor argument is fixed to true
                        // here.
                        val inAppItems = listInappTransactionDetail
                            .filter {
                                ((it.purchaseInfo.purchaseData.purchaseState == PurchaseState.PurchasedSuccessfully))
                            }
                            .map {
                                val skuDetail =
                                    billingProcessor!!.getPurchaseListingDetails(
                                        it.purchaseInfo.purchaseData
                                            .productId
                                    )
                                val trialPeriod =
                                    MyPeriod.parse(skuDetail.subscriptionFreeTrialPeriod)
                                val period = MyPeriod.parse(skuDetail.subscriptionPeriod)
                                val purchaseTime = it.purchaseInfo.purchaseData.purchaseTime
                                val purchaseDate = purchaseTime.getUTC().time
                                val expireDate = DateTime(purchaseDate)
                                    .plusDays(period.days)
                                    .plusMonths(period.months)
                                    .plusYears(period.year)
                                    .toDate().time
                                val dayToExpire =
                                    Days.daysBetween(DateTime(date.time), DateTime(expireDate)).days
                                val trialExpireDate = DateTime(purchaseDate)
                                    .plusDays(trialPeriod.days)
                                    .plusMonths(trialPeriod.months)
                                    .plusYears(trialPeriod.year)
                                    .toDate().time
                                val dayToExpireTrial = Days.daysBetween(
                                    DateTime(date.time),
                                    DateTime(trialExpireDate)
                                ).days

                                SubscriptionItem(
                                    date.time,
                                    skuDetail,
                                    expireDate,
                                    it,
                                    true,
                                    dayToExpire,
                                    trialExpireDate,
                                    dayToExpireTrial,
                                    skuDetail.haveTrialPeriod,
                                    purchaseDate,
                                    true
                                )
                            }

                        val fullList = subscriptionItems + inAppItems
                        // Lifetime purchases take precedence over subscriptions
                        val activeLifetime = fullList
                            .filter {
                                it.fullAccess
                            }
                            .sortedBy { it.purchaseDate }
                        // Among fullAccess items, the earliest purchase wins. Otherwise the
                        // subscription with the earliest expireDate is returned. With none, an
                        // empty item is returned. Example: subscriptions expiring in 3 and 30
                        // days, with no fullAccess item, return the 3-day one. One-time items
                        // without fullAccess are never chosen.
                        return@Function3 when {
                            activeLifetime.isNotEmpty() -> {
                                activeLifetime.first()
                            }
                            else -> {
                                subscriptionItems
                                    .sortedBy { it.expireDate }
                                    .firstOrNull() ?: SubscriptionItem()
                            }
                        }
                    })
            }
            .retry(3)
            .onErrorReturn {
                SubscriptionItem()
            }
    }

    fun getCurrentSubscription(): Observable<SubscriptionItem> {
        return Observable.combineLatest(getTimeFromNtp2(), getActiveSubscription(), BiFunction { date: Date, list: List<SkuDetails> ->
            val product = list.firstOrNull()
            SubscriptionItem()
        })
    }

    /**
     * Keeps transactions the processor reports as subscribed and auto-renewing. It maps them to
     * listing details, drops null listings and non-subscriptions, and emits everything as a single
     * list.
     */
    fun getActiveSubscription(): Observable<List<SkuDetails>> {
        return getListTransaction()
            .toObservable()
            .flatMap {
                Observable.fromIterable(it)
            }
            .filter {
                billingProcessor!!.isSubscribed(it.purchaseInfo.purchaseData.productId) && it.purchaseInfo.purchaseData.autoRenewing
            }
            .toList()
            .map { detail ->
                detail
                    .map {
                        billingProcessor!!.getSubscriptionListingDetails(it.purchaseInfo.purchaseData.productId)
                    }
                    .filterNotNull()
                    .filter {
                        it.isSubscription
                    }
            }
            .toObservable()
    }

    /**
     * Same filter as getActiveSubscription, but keeps the TransactionDetails instead of listing
     * details.
     */
    private fun getSubscr(): Observable<List<TransactionDetails>> {
        return getListTransaction()
            .toObservable()
            .flatMap {
                Observable.fromIterable(it)
            }
            .filter {
                billingProcessor!!.isSubscribed(it.purchaseInfo.purchaseData.productId)
                    && it.purchaseInfo.purchaseData.autoRenewing
            }
            .toList()
            .toObservable()
    }

    /**
     * Blocks for up to two seconds. The current time is the server time plus the elapsed-realtime
     * ticks since the reply, so the device clock is never used. Example: server time T received at
     * elapsed 1000 ms, read at elapsed 4000 ms, gives T + 3000 ms. Returns null when the request
     * fails.
     */
    fun getTimeFromNtp(): Date? {
        val client = SntpClient()
        return if (client.requestTime("time1.google.com", 2000)) {
            val ntpTime = client.ntpTime + SystemClock.elapsedRealtime() - client.ntpTimeReference
            Date(ntpTime).getUTC()
                .also {
                    log("current time from server $it")
                }
        } else null
    }

    /**
     * Deferred variant: the request runs only on subscription, on whatever thread subscribes, with
     * a five-second timeout. Failure is an error rather than null.
     */
    internal fun getTimeFromNtp2(): Observable<Date> {
        return Observable.create<Date> {
            val client = SntpClient()
            if (client.requestTime("time1.google.com", 5000)) {
                val ntpTime = client.ntpTime + SystemClock.elapsedRealtime() - client.ntpTimeReference
                val date = Date(ntpTime).getUTC()
                log("current time from server $date")
                it.onNext(date)
                it.onComplete()
            } else {
                it.onError(Throwable("Time error"))
            }
        }
    }

    /**
     * Keeps products the processor reports as purchased, maps them to listing details and drops
     * subscription listings, so only one-time items remain.
     */
    fun getActivePurchase(): Observable<List<SkuDetails>> {
        return getListTransaction()
            .toObservable()
            .flatMap {
                Observable.fromIterable(it)
            }
            .filter {
                billingProcessor!!.isPurchased(it.purchaseInfo.purchaseData.productId)
            }
            .map {
                billingProcessor!!.getPurchaseListingDetails(it.purchaseInfo.purchaseData.productId)
            }
            .filter {
                it.isSubscription.not()
            }
            .toList()
            .toObservable()
    }

    /**
     * map is used only to log each transaction; the mapped list is discarded.
     */
    private fun parseRestoreResults(transactions: List<TransactionDetails>) {
        log("restore transaction size=${transactions.size}")
        transactions.map { log("$it") }
    }

    /**
     * Pairs all owned transactions with server time. Each one is judged still running when
     * purchase date plus its subscription period lies after that time. The stream emits true only
     * when none is running, including when the list is empty. Example: one transaction expiring
     * tomorrow gives [true], so the stream emits false.
     */
    fun isSubscriptionExpired2(): Observable<Boolean> {
        return Observable.zip(getListTransaction()
            .toObservable(), getTimeFromNtp2(), BiFunction { list: List<TransactionDetails>, date: Date -> Pair(list, date) })
            .flatMap { listTransaction ->
                val result = listTransaction.first
                    .map {
                        val skuDetail =
                            billingProcessor!!.getSubscriptionListingDetails(it.purchaseInfo.purchaseData.productId)
                        val period = MyPeriod.parse(skuDetail.subscriptionPeriod)
                        val purchaseTime = it.purchaseInfo.purchaseData.purchaseTime
                        val purchaseDate = purchaseTime.getUTC().time
                        val expireDate = DateTime(purchaseDate)
                            .plusDays(period.days)
                            .plusMonths(period.months)
                            .plusYears(period.year)
                            .toDate().time
                        log("$expireDate > ${listTransaction.second.time}")
                        expireDate > listTransaction.second.time
                    }
                    .filter {
                        it
                    }
                Observable.just(result.isEmpty())
            }
    }

    /**
     * Reports not expired for a non-empty, unexpired, auto-renewing item. Otherwise the answer is
     * the negation of fullAccess, so a lifetime item is never reported expired, while a cancelled
     * but unexpired subscription is.
     */
    fun isSubscriptionExpired(): Observable<Boolean> {
        return getInfo()
            .map { item ->
                if (!item.isEmpty() &&
                    !item.isExpired() &&
                    item.transaction?.purchaseInfo?.purchaseData?.autoRenewing ?: false) {
                    false
                } else {
                    !item.fullAccess
                }
            }
    }

    /**
     * True only for a non-empty item that has not yet expired and that isExpiredTomorrow flags.
     */
    fun isSubscriptionExpiredTomorrow(): Observable<Boolean> {
        return getInfo()
            .map {
                !it.isEmpty() && !it.isExpired() && it.isExpiredTomorrow()
            }
    }

    /**
     * Looks only at purchase state, not at expiry dates. Any successfully purchased product or
     * subscription yields true, and an empty list yields false.
     */
    fun isSubscriptionActive(): Observable<Boolean> {
        return getListTransaction()
            .toObservable()
            .map {
                it.any {
                    (it.purchaseInfo.purchaseData.purchaseState == PurchaseState.PurchasedSuccessfully)
                }
            }
    }

    // Returns false when the billing processor handled the result
    fun onResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // With no processor, the comparison is null != true, which is true, so the caller treats
        // the result as its own.
        return billingProcessor?.handleActivityResult(requestCode, resultCode, data) != true
    }

    /**
     * Call from the owner's destroy step; the processor has to be initialized again before any
     * further billing use.
     */
    fun onDestroy() {
        log("billing onDestroy")
        billingProcessor?.release()
    }
}
