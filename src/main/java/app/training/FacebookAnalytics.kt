/*
 * Sends app-usage events to the Facebook app events SDK through one AppEventsLogger created from
 * the context when the class is constructed. Each report method logs one fixed event name, in some
 * cases with key/value pairs handed to bzr.b, so callers only choose the method and pass the
 * numbers. A purchase is logged twice: once as a custom "Purchases" event with the same fields as
 * checkout, and once through logPurchase with the price in US dollars. The methods keep no state
 * between calls and need no particular call order.
 */
package app.training

import android.content.Context
import com.facebook.appevents.AppEventsLogger
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import app.training.bzr

class FacebookAnalytics(private val context: Context, private val visitsDataSource: VisitRepository) {

    /**
     * Created once per instance and reused by every report method, so all events from one instance
     * go through this single logger.
     */
    private val logger: AppEventsLogger = AppEventsLogger.newLogger(context)

    fun reportAbGroup(abGroup: Int) {
        // The integer group number is sent unchanged under the "ab_group" key.
        logger.logEvent("price_ab_group_setted", bzr.b(
            "ab_group" to abGroup))
    }

    fun reportCheckoutStarted(screen: Int,
                              productId: String,
                              price: BigDecimal,
                              dayFromInstall: Int) {
        // Price is formatted with US grouping and at most three fraction digits, so a BigDecimal
        // of 1234.5 is sent as the string "1,234.5" and 0.9999 as "1"; using Locale.US keeps the
        // decimal point and grouping the same on every device locale.
        logger.logEvent("Initiated Checkout",
            bzr.b("day from install" to dayFromInstall,
                "total price" to NumberFormat.getInstance(Locale.US).format(price.toDouble()),
                "screen" to screen,
                "content id" to productId))
    }

    fun reportPurchase(screen: Int,
                        productId: String,
                        price: BigDecimal,
                        dayFromInstall: Int) {
        // Uses the same keys and price formatting as reportCheckoutStarted; only the event name
        // differs.
        logger.logEvent("Purchases",
            bzr.b("day from install" to dayFromInstall,
                "total price" to NumberFormat.getInstance(Locale.US).format(price.toDouble()),
                "screen" to screen,
                "content id" to productId))
        // The raw BigDecimal is passed here, not the formatted string, and the currency is fixed
        // to USD.
        logger.logPurchase(price, Currency.getInstance("USD"))
    }

    fun reportWelcomeFirst() {
        logger.logEvent("welcome_first")
    }

    fun reportWelcomeLanguage() {
        logger.logEvent("welcome_language")
    }

    fun reportWelcomeLevelChosen(level: Int) {
        // The level is sent as the plain Int the caller passes; no range is checked here.
        logger.logEvent("welcome_level_chosen", bzr.b(
            "level" to level))
    }

    fun reportWelcomeTopic() {
        logger.logEvent("welcome_topic")
    }

    /**
     * The topic id is a Long, unlike the Int day and level values used by the other events.
     */
    fun reportWelcomeTopicChosen(idTopic: Long) {
        logger.logEvent("welcome_topic_chosen", bzr.b(
            "id topic" to idTopic))
    }

    fun reportWelcomeActivate(daysTrial: Int) {
        logger.logEvent("welcome_activate", bzr.b(
            "days trial" to daysTrial
        ))
    }

    fun reportWelcomeTestSkip(level: Int) {
        logger.logEvent("welcome_test_skip", bzr.b(
            "level" to level))
    }

    fun reportFirstScreenChooseWords() {
        logger.logEvent("first_screen_choose_words")
    }

    fun reportFirstWordsChosen() {
        logger.logEvent("first_words_chosen")
    }

    fun reportFirstScreenSecondActivate() {
        logger.logEvent("first_screen_second_activate")
    }

    fun reportFirstTrainingDayOver() {
        logger.logEvent("first_training_day_over")
    }

    /**
     * The day value is passed through unchanged; this class does not compute it, and every
     * day-based event below sends it under the same "day" key.
     */
    fun reportNewDay(day: Int) {
        logger.logEvent("screen_new_day", bzr.b(
            "day" to day))
    }

    fun reportRepeatWordsDaystartDone(day: Int) {
        logger.logEvent("repeat_words_daystart_done", bzr.b(
            "day" to day))
    }

    fun reportTrainingSimply4Done(day: Int) {
        logger.logEvent("training_simlpy4_done", bzr.b(
            "day" to day))
    }

    fun reportChosenWordsForToday(day: Int) {
        logger.logEvent("chosen_words_for_today", bzr.b(
            "day" to day))
    }

    fun reportChosenWordsForTomorrow(day: Int) {
        logger.logEvent("chosen_words_for_tomorrow", bzr.b(
            "day" to day))
    }

    fun reportIntensiveTrainingBegin(day: Int) {
        logger.logEvent("intensive_training_begin", bzr.b(
            "day" to day))
    }

    fun reportIntensiveTrainingEnd(day: Int) {
        logger.logEvent("intensive_training_end", bzr.b(
            "day" to day))
    }

    fun reportTrainingDayOver(day: Int) {
        logger.logEvent("screen_training_day_over", bzr.b(
            "day" to day
        ))
    }

    fun reportDailyRepetitionStart(day: Int) {
        logger.logEvent("daily_repetition_start", bzr.b(
            "day" to day
        ))
    }

    fun reportFastBrainBegin(day: Int) {
        logger.logEvent("fast_brain_begin", bzr.b(
            "day" to day
        ))
    }

    fun reportFastBrainEnd(day: Int) {
        logger.logEvent("fast_brain_end", bzr.b(
            "day" to day
        ))
    }

    /**
     * Sent under the "level" key, matching the welcome level events so the values line up.
     */
    fun reportLevelChanged(level: Int) {
        logger.logEvent("level_changed", bzr.b(
            "level" to level
        ))
    }

    fun reportTopicAdded(topic: Long) {
        logger.logEvent("topic_added", bzr.b(
            "topic" to topic))
    }

    fun reportTrialExpired(day: Int) {
        logger.logEvent("screen_trial_expired", bzr.b(
            "day" to day
        ))
    }

    fun reportSettingsScreen(day: Int) {
        logger.logEvent("screen_settings", bzr.b(
            "day" to day))
    }

    fun reportSettingsWordsQuantity(words: Int) {
        logger.logEvent("screen_settings_tap_words_quantity", bzr.b(
            "words" to words))
    }

    fun reportSettingsSeeWordsList() {
        logger.logEvent("screen_settings_see_words_list")
    }

    fun reportSettingsChangeNotifications(enable: Boolean) {
        // The Boolean is passed as is under the "enable" key.
        logger.logEvent("screen_settings_change_notifications", bzr.b(
            "enable" to enable))
    }

    fun reportSettingsTapSubscriptionExtend() {
        logger.logEvent("screen_settings_tap_subscription_extend")
    }

    fun reportSettingsTapRestorePurchases() {
        logger.logEvent("screen_settings_tap_restore_purchases")
    }

    /**
     * Carries two values in one event: day as an Int and words as a Long.
     */
    fun reportStats(day: Int, words: Long) {
        logger.logEvent("screen_stats", bzr.b(
            "day" to day,
            "words" to words))
    }

    fun reportStatsStartProblemWords(day: Int) {
        logger.logEvent("stats_start_problem_words", bzr.b(
            "day" to day))
    }

    fun reportFeedbackDoYouLikeUs() {
        logger.logEvent("feedback_do_you_like_us")
    }

    fun reportFeedbackRateUs() {
        logger.logEvent("feedback_rate_us")
    }

    fun reportFeedbackWriteWhatsWrong() {
        logger.logEvent("feedback_write_feedback_whats_wrong")
    }

    fun reportFeedbackAppstorePage() {
        logger.logEvent("feedback_appstore_page")
    }

    fun reportFeedbackWritingMessage() {
        logger.logEvent("feedback_writing_message_whats_wrong")
    }

    companion object

}
