/*
 * Reports app events to AppMetrica through YandexMetrica's static reportEvent, one method per
 * event. The two purchase methods send the same four attributes and differ only in event name.
 * Most other methods send a fixed event name alone, and a few attach a single day count.
 */
package com.elmetor.domain.analytics

import android.content.Context

import com.yandex.metrica.YandexMetrica

import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppMetricaAnalytics @Inject constructor(val context: Context) {

    /**
     * Event names for the start of a purchase and a completed purchase, shared by initPurchase and
     * eventPurchased.
     */
    companion object {
        const val EVENT_INIT_CHECKOUT = "start_purchase_product"
        const val EVENT_PURCHASED = "purchase_product"
    }

    /**
     * The price is turned into a Double and formatted with the US number format, so 1234.5 is sent
     * as "1,234.5" whatever the device locale; visitCount goes under "day from install".
     */
    fun initPurchase(screenId: Int, productId: String, price: BigDecimal, visitCount: Int) {
        YandexMetrica.reportEvent(EVENT_INIT_CHECKOUT, mapOf(
            "day from install" to visitCount,
            "total price" to NumberFormat.getInstance(Locale.US).format(price.toDouble()),
            "screen" to screenId,
            "content id" to productId
        ))
    }

    fun eventPurchased(screenId: Int, productId: String, price: BigDecimal, visitCount: Int) {
        YandexMetrica.reportEvent(EVENT_PURCHASED, mapOf(
            "day from install" to visitCount,
            "total price" to NumberFormat.getInstance(Locale.US).format(price.toDouble()),
            "screen" to screenId,
            "content id" to productId
        ))
    }

    fun eventWelcomeFirst() {
        YandexMetrica.reportEvent("welcome_first")
    }
    /**
     * The number of trial days goes under the "days trial" key.
     */
    fun eventWelcomeActivate(days: Int) {
        YandexMetrica.reportEvent("welcome_activate", mapOf(
            "days trial" to days
        ))
    }
    fun eventFirstChooseWords() {
        YandexMetrica.reportEvent("first_screen_choose_words")
    }
    fun eventFirstActivated() {
        YandexMetrica.reportEvent("first_screen_second_activate")
    }
    /**
     * This and the next two screen events send visitCount under the "day" key.
     */
    fun eventScreenNewDay(visitCount: Int) {
        YandexMetrica.reportEvent("screen_new_day", mapOf("day" to visitCount))
    }
    fun eventScreenTrainingDayOver(visitCount: Int) {
        YandexMetrica.reportEvent("screen_training_day_over", mapOf("day" to visitCount))
    }
    fun eventScreenTrialExpired(visitCount: Int) {
        YandexMetrica.reportEvent("screen_trial_expired", mapOf("day" to visitCount))
    }
    fun eventFeedbackDoYouLike() {
        YandexMetrica.reportEvent("feedback_do_you_like_us")
    }
    fun eventFeedbackAppstore() {
        YandexMetrica.reportEvent("feedback_appstore_page")
    }
    fun eventFeedbackWritingMessage() {
        YandexMetrica.reportEvent("feedback_writing_message_whats_wrong")
    }

}
