/*
 * A plain holder for a purchase's price, product id and screen id, each with a default.
 */
package com.elmetor.domain

class PurchaseAnalyticItem(    val price: String? = "",
                                   val productId: String = "",
                                   val screenId: Int = 0)
