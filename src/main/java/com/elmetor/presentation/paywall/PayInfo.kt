/*
 * Holds one plan's period, discount percent, old and current prices, and popularity flag.
 */
package com.elmetor.presentation.paywall

data class PayInfo (val period: String, val percent : String, val oldPrice: Float, val currentPrice: Float, val isPopular: Boolean)
