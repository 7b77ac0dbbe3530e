/*
 * Sends a subset of the app events to AppMetrica through the static YandexMetrica.reportEvent, so
 * no field of the class takes part in sending. Parameters go in plain Kotlin maps with
 * space-separated keys, and events without parameters use the overload that takes only a name. The
 * checkout event here is named "start_purchase_product" and the purchase "purchase_product", while
 * their fields and price formatting match the Facebook tracker.
 */
package app.training

import android.content.Context
import com.yandex.metrica.YandexMetrica
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

class YandexAnalytics(private val context: Context) {

    companion object

    fun reportStartPurchase(
        screen: Int,
        productId: String,
        price: BigDecimal,
        dayFromInstall: Int
    ) {
        // Price becomes a US-formatted string with up to three fraction digits, so 19.999 stays
        // "19.999" and 2000 becomes "2,000".
        YandexMetrica.reportEvent("start_purchase_product",
            mapOf("day from install" to dayFromInstall,
            "total price" to NumberFormat.getInstance(Locale.US).format(price.toDouble()),
            "screen" to screen,
            "content id" to productId))
    }

    fun reportPurchase(screen: Int,
                        productId: String,
                        price: BigDecimal,
                        dayFromInstall: Int) {
        // Same keys and formatting as reportStartPurchase; no separate revenue value is reported.
        YandexMetrica.reportEvent("purchase_product",
            mapOf("day from install" to dayFromInstall,
                "total price" to NumberFormat.getInstance(Locale.US).format(price.toDouble()),
                "screen" to screen,
                "content id" to productId))
    }

    fun reportWelcomeFirst() {
        YandexMetrica.reportEvent("welcome_first")
    }

    fun reportWelcomeActivate(daysTrial: Int) {
        // The trial length is sent as an Int under the space-separated "days trial" key.
        YandexMetrica.reportEvent("welcome_activate", mapOf(
            "days trial" to daysTrial
        ))
    }

    fun reportFirstScreenChooseWords() {
        YandexMetrica.reportEvent("first_screen_choose_words")
    }

    fun reportFirstScreenSecondActivate() {
        YandexMetrica.reportEvent("first_screen_second_activate")
    }

    fun reportNewDay(day: Int) {
        // The day is passed through unchanged, under the same "day" key as the other day-based
        // events.
        YandexMetrica.reportEvent("screen_new_day", mapOf(
            "day" to day
        ))
    }

    fun reportTrainingDayOver(day: Int) {
        YandexMetrica.reportEvent("screen_training_day_over", mapOf(
            "day" to day
        ))
    }

    fun reportTrialExpired(day: Int) {
        YandexMetrica.reportEvent("screen_trial_expired", mapOf(
            "day" to day
        ))
    }

    fun reportFeedbackDoYouLikeUs() {
        YandexMetrica.reportEvent("feedback_do_you_like_us")
    }

    fun reportFeedbackAppstorePage() {
        YandexMetrica.reportEvent("feedback_appstore_page")
    }

    fun reportFeedbackWritingMessage() {
        YandexMetrica.reportEvent("feedback_writing_message_whats_wrong")
    }
}
