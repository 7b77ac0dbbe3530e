package com.elmetor.data.server

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The server's offers configuration: the products on sale and, per paywall screen, the offers it
 * shows. Read by Jackson through the no-argument constructor that the default values give, so the
 * JSON keys are the property names.
 */
data class SubscriptionsResponse(
        val products: List<ProductsItem> = emptyList(),
        val screens: List<ScreensItem> = emptyList()
)

data class ScreensItem(
        val id: Int = 0,
        val offers: List<OffersItem> = emptyList()
)

data class OffersItem(
        val productId: String? = null,
        val offerTitle: String? = null,
        val caption: String? = null,
        val saleTitle: String? = null,
        val discount: Int = 0,
        val oldPrice: String? = null,
        val newPrice: String = "",
        // Named on both, or Jackson would take the getter isPopular() for a key "popular"
        @get:JsonProperty("isPopular") @field:JsonProperty("isPopular") val isPopular: Boolean = false,
        val buttonTitle: String? = null,
        val buttonColor: String? = null
)

/**
 * type 0 and 1 are bought once, the others are subscriptions.
 */
data class ProductsItem(
        val productId: String? = null,
        val type: Int = 0,
        val trialDuration: Int? = null
)

fun SubscriptionsResponse.getScreen(id: Int): ScreensItem? = screens.firstOrNull { it.id == id }

fun SubscriptionsResponse.getProduct(productId: String): ProductsItem? = products.firstOrNull { it.productId == productId }
