package com.elmetor.domain.model

import com.anjlab.android.iab.v3.SkuDetails
import com.anjlab.android.iab.v3.TransactionDetails
import java.util.concurrent.TimeUnit

/**
 * What Billing.getInfo knows of the owned purchase that counts: times are epoch milliseconds, the
 * current time is the NTP time. An item made with no arguments stands for "nothing owned".
 */
class SubscriptionItem(
    val currentTime: Long = 0,
    val skuDetails: SkuDetails? = null,
    val expireDate: Long = 0,
    val transaction: TransactionDetails? = null,
    val fullAccess: Boolean = false,
    val dayToExpire: Int = 0,
    val trialExpireDate: Long = 0,
    val dayToExpireTrial: Int = 0,
    val haveTrialPeriod: Boolean = false,
    val purchaseDate: Long = 0,
    private val subsNotFirst: Boolean = false
) {
    fun isEmpty(): Boolean = transaction == null

    fun isExpired(): Boolean = expireDate <= currentTime

    fun isExpiredTomorrow(): Boolean = expireDate <= currentTime + TimeUnit.DAYS.toMillis(1)

    fun isNotFirstSubs(): Boolean = subsNotFirst
}
