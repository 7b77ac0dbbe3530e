/*
 * Forwards user-flow and purchase events from the app to the Facebook SDK's app-event logger. One
 * AppEventsLogger, built from the injected context when the singleton is created, backs every
 * method. Each method maps its arguments into a parameter bundle and logs one named event, and
 * eventPurchased also records a revenue purchase. Event names come from the companion constants,
 * and parameter keys are plain strings that contain spaces. The methods hold no state between
 * calls, so they can be called in any order; which events fire, and when, is up to the callers.
 */
package com.elmetor.domain.analytics

import android.content.Context

import com.facebook.appevents.AppEventsLogger
import com.elmetor.data.db.VisitsDataSource

import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

import javax.inject.Inject
import javax.inject.Singleton

import org.jetbrains.anko.bundleOf

/**
 * Singleton scope means every caller shares the one logger built below.
 */
@Singleton class FacebookAnalytics @Inject constructor(val context: Context, val visitsDataSource: VisitsDataSource) {
	/**
	 * Built once at construction from the injected context and reused by every method.
	 */
	private val logger: AppEventsLogger = AppEventsLogger.newLogger(context)

	/**
	 * Sends the caller's group number unchanged, as an Int under the key ab_group.
	 */
	fun abGroup(abGroup: Int){
		logger.logEvent(EVENT_AB_GROUP, bundleOf("ab_group" to abGroup))
	}

	/**
	 * Logs the start of checkout. The price goes out as formatted text, not as a number: it is
	 * turned into a Double and formatted with US grouping and at most three fraction digits. So
	 * BigDecimal 1234.5 becomes "1,234.5", and 9.9999 rounds to "10". visitCount is sent unchanged
	 * under "day from install".
	 */
	fun initPurchase(screenId: Int, productId: String, price: BigDecimal, visitCount: Int){
		logger.logEvent(EVENT_INIT_CHECKOUT, bundleOf("day from install" to visitCount, "total price" to NumberFormat.getInstance(Locale.US).format(price.toDouble()), "screen" to screenId, "content id" to productId))
	}

	/**
	 * Logs the same parameters and price text as initPurchase under the purchase event name, then
	 * adds a second, separate revenue record.
	 */
	fun eventPurchased(screenId: Int, productId: String, price: BigDecimal, visitCount: Int) {
		logger.logEvent(EVENT_PURCHASE, bundleOf("day from install" to visitCount, "total price" to NumberFormat.getInstance(Locale.US).format(price.toDouble()),"screen" to screenId, "content id" to productId))

		// logPurchase takes the BigDecimal itself, so revenue keeps its full precision, unlike the
		// formatted text above. The currency is always USD whatever the product, so the amount is
		// reported as dollars.
		logger.logPurchase(price, Currency.getInstance("USD"))
	}



	/**
	 * dateTrialStarted goes out as the raw Long with no date formatting; its unit is whatever the
	 * caller passes.
	 */
	fun eventSubscriptionTrialActivated(productId: String, dateTrialStarted: Long){
	    logger.logEvent(EVENT_TRIAL_ACTIVATED, bundleOf("content id" to productId, "date trial started" to dateTrialStarted))
    }

    /**
     * Events with no extra data call logEvent with only a name, so they carry no parameters.
     */
    fun eventWelcomeFirst(){
        logger.logEvent(EVENT_WELCOME_FIRST)
    }

    fun eventWelcomeLanguage(){
        logger.logEvent(EVENT_WELCOME_LANGUAGE)
    }

    fun eventWelcomeLevel(level: Int){
        logger.logEvent(EVENT_WELCOME_LEVEL, bundleOf("level" to level))
    }

    fun eventWelcomeTopic(){
        logger.logEvent(EVENT_WELCOME_TOPIC)
    }

    /**
     * Topic ids are Long, as in eventScreenTopicAdded. This method sends them under "id topic"
     * while that one uses "topic", so the same id appears under two different keys across events.
     */
    fun eventWelcomeTopicChose(chosen: Long){
        logger.logEvent(EVENT_WELCOME_TOPIC_CHOSEN, bundleOf("id topic" to chosen))
    }

    fun eventWelcomeActivate(days: Int){
        logger.logEvent(EVENT_WELCOME_ACTIVATE, bundleOf("days trial" to days))
    }

    fun eventWelcomeTest(level: Int){
        logger.logEvent(EVENT_WELCOME_TEST_STARTED, bundleOf("level" to level))
    }

    /**
     * Passes an empty bundle instead of none; either way the event carries no parameters.
     */
    fun eventWelcomeTestResult(){
        logger.logEvent(EVENT_WELCOME_TEST_RESULT, bundleOf())
    }

    fun eventWelcomeTestSkip(level: Int){
        logger.logEvent(EVENT_WELCOME_TEST_SKIP, bundleOf("level" to level))
    }

    fun eventFirstChooseWords(){
        logger.logEvent(EVENT_FIRST_CHOOSE_WORDS)
    }

    fun eventFirstWordChoosen(){
        logger.logEvent(EVENT_FIRST_WORD_CHOOSEN)
    }

    fun eventFirstActivated(){
        logger.logEvent(EVENT_FIRST_SCREEN_SECOND_ACTIVATE)
    }

    fun eventFirstDayEnd(){
        logger.logEvent(EVENT_FIRST_TRAINING_DAY_OVER)
    }

    /**
     * The day-scoped screen events from here on send the caller's visitCount unchanged under the
     * key "day". No day number is computed here, so a caller passing 3 logs day 3.
     */
    fun eventScreenNewDay(visitCount: Int) {
        logger.logEvent(EVENT_SCREEN_NEW_DAY, bundleOf("day" to visitCount))
    }

    fun eventScreenRepeatWords(visitCount: Int) {
        logger.logEvent(EVENT_REPEAT_WORDS_DAYSTART, bundleOf("day" to visitCount))
    }

    fun eventScreenTrainingFour(visitCount: Int) {
        logger.logEvent(EVENT_TRAINING_FOUR_DONE, bundleOf("day" to visitCount))
    }

    fun eventScreenChosenWordToday(visitCount: Int){
        logger.logEvent(EVENT_CHOSEN_WORDS_TODAY, bundleOf("day" to visitCount))
    }

    fun eventScreenChoseWordTomorrow(visitCount: Int) {
        logger.logEvent(EVENT_CHOSEN_WORDS_TOMORROW, bundleOf("day" to visitCount))
    }

    fun eventScreenIntensiveBegin(visitCount: Int){
        logger.logEvent(EVENT_INTENSIVE_BEGIN, bundleOf("day" to visitCount))
    }

    fun eventScreenIntensiveEnd(visitCount: Int){
        logger.logEvent(EVENT_INTENSIVE_END, bundleOf("day" to visitCount))
    }

    fun eventScreenTrainingDayOver(visitCount: Int) {
        logger.logEvent(EVENT_TRAINING_DAY_OVER, bundleOf("day" to visitCount))
    }

    fun eventScreenRepetitionStart(visitCount: Int){
        logger.logEvent(EVENT_REPETITION_START, bundleOf("day" to visitCount))
    }

    fun eventScreenFastBrainStart(visitCount: Int) {
        logger.logEvent(EVENT_FAST_BRAIN_START, bundleOf("day" to visitCount))
    }

    fun eventScreenFastBrainEnd(visitCount: Int) {
        logger.logEvent(EVENT_FAST_BRAIN_END, bundleOf("day" to visitCount))
    }

    fun eventScreenLevelChanged(level: Int){
        logger.logEvent(EVENT_LEVEL_CHANGED, bundleOf("level" to level))
    }

    fun eventScreenTopicAdded(topic: Long){
        logger.logEvent(EVENT_TOPIC_ADDED, bundleOf("topic" to topic))
    }

    fun eventScreenTrialExpired(visitCount: Int){
        logger.logEvent(EVENT_SCREEN_TRIAL_EXPIRED,  bundleOf("day" to visitCount))
    }

    fun eventScreenSettings(visitCount: Int){
        logger.logEvent(EVENT_SCREEN_SETTINGS,  bundleOf("day" to visitCount))
    }

    /**
     * Sends the chosen word count under "words", the same key eventScreenStatistic uses for its
     * total, though here the value is an Int rather than a Long.
     */
    fun eventScreenSettingsWordQuantity(countWord: Int){
        logger.logEvent(EVENT_SCREEN_SETTINGS_WORD_QUANTITY,  bundleOf("words" to countWord))
    }

    fun eventScreenSeeWordsList(){
        logger.logEvent(EVENT_SCREEN_SETTINGS_WORD_LIST)
    }

    /**
     * The Boolean goes into the bundle as a boolean value, not as text.
     */
    fun eventScreenChangeNotification(isOn: Boolean) {
        logger.logEvent(EVENT_SCREEN_SETTINGS_CHANGE_NOTIFICATION,  bundleOf("enable" to isOn))
    }

    fun eventScreenSubscriptionExtend() {
        logger.logEvent(EVENT_SCREEN_SETTINGS_SUBSCRIPTION_EXTEND)
    }

    fun eventScreenSubscriptionAbout() {
        logger.logEvent(EVENT_SCREEN_SETTINGS_ABOUT_SUBSCRIPTION)
    }

    fun eventScreenSubscriptionInfo() {
        logger.logEvent(EVENT_SUBSCRIPTION_INFO)
    }

    fun eventScreenPurchaseRestore() {
        logger.logEvent(EVENT_SCREEN_SETTINGS_RESTORE_PURCHASES)
    }

    /**
     * Takes a day value directly rather than a visit count, plus a Long word total; both are sent
     * as given.
     */
    fun eventScreenStatistic(day: Int, wordCount: Long) {
        logger.logEvent(EVENT_SCREEN_STATISTIC,  bundleOf("day" to day, "words" to wordCount))
    }

    fun eventScreenStatisticProblemWordStart(day: Int) {
        logger.logEvent(EVENT_SCREEN_STATISTIC_PROBLEM_WORDS,  bundleOf("day" to day))
    }

    fun eventScreenStatisticProblemWordHealed(day: Int) {
        logger.logEvent(EVENT_SCREEN_STATISTIC_PROBLEM_WORDS_HEALED,  bundleOf("day" to day))
    }

    fun eventFeedbackDoYouLike(){
        logger.logEvent(EVENT_FEEDBACK_LIKE_US)
    }

    fun eventFeedbackRate(){
        logger.logEvent(EVENT_FEEDBACK_RATE_US)
    }

    fun eventFeedbackWriteWhatsWrong(){
        logger.logEvent(EVENT_FEEDBACK_WHATS_WRONG)
    }

    fun eventFeedbackAppstore(){
        logger.logEvent(EVENT_FEEDBACK_APPSTORE)
    }

    fun eventFeedbackWritingMessage(){
        logger.logEvent(EVENT_FEEDBACK_WRITE_FEEDBACK)
    }

	/**
	 * These string values, not the constant names, are what reach Facebook's event reports.
	 * Changing a value starts a new event series there, while renaming a constant changes nothing
	 * outside the app.
	 */
	companion object {
		const val EVENT_INIT_CHECKOUT = "Initiated Checkout"
		const val EVENT_PURCHASE = "Purchases"
		const val EVENT_AB_GROUP = "price_ab_group_setted"
        const val EVENT_TRIAL_ACTIVATED = "subscription_trial_activated"
        const val EVENT_WELCOME_FIRST = "welcome_first"
        const val EVENT_WELCOME_LANGUAGE = "welcome_language"
        const val EVENT_WELCOME_LEVEL = "welcome_level_chosen"
        const val EVENT_WELCOME_TOPIC = "welcome_topic"
        const val EVENT_WELCOME_TOPIC_CHOSEN = "welcome_topic_chosen"
        const val EVENT_WELCOME_ACTIVATE = "welcome_activate"
        const val EVENT_WELCOME_TEST_STARTED = "welcome_test_started"
        const val EVENT_WELCOME_TEST_RESULT = "welocme_screen_test_results"
        const val EVENT_WELCOME_TEST_SKIP = "welcome_test_skip"
        const val EVENT_FIRST_CHOOSE_WORDS = "first_screen_choose_words"
        const val EVENT_FIRST_WORD_CHOOSEN = "first_words_chosen"
        const val EVENT_FIRST_SCREEN_SECOND_ACTIVATE = "first_screen_second_activate"
        const val EVENT_FIRST_TRAINING_DAY_OVER = "first_training_day_over"
        const val EVENT_SCREEN_NEW_DAY = "screen_new_day"
        const val EVENT_REPEAT_WORDS_DAYSTART = "repeat_words_daystart_done"
        const val EVENT_TRAINING_FOUR_DONE = "training_simlpy4_done"
        const val EVENT_CHOSEN_WORDS_TODAY = "chosen_words_for_today"
        const val EVENT_CHOSEN_WORDS_TOMORROW = "chosen_words_for_tomorrow"
        const val EVENT_INTENSIVE_BEGIN = "intensive_training_begin"
        const val EVENT_INTENSIVE_END = "intensive_training_end"
        const val EVENT_TRAINING_DAY_OVER = "screen_training_day_over"
        const val EVENT_REPETITION_START = "daily_repetition_start"
        const val EVENT_FAST_BRAIN_START = "fast_brain_begin"
        const val EVENT_FAST_BRAIN_END = "fast_brain_end"
        const val EVENT_LEVEL_CHANGED = "level_changed"
        const val EVENT_TOPIC_ADDED = "topic_added"
        const val EVENT_SCREEN_TRIAL_EXPIRED = "screen_trial_expired"
        const val EVENT_SCREEN_SETTINGS = "screen_settings"
        const val EVENT_SCREEN_SETTINGS_WORD_QUANTITY = "screen_settings_tap_words_quantity"
        const val EVENT_SCREEN_SETTINGS_WORD_LIST = "screen_settings_see_words_list"
        const val EVENT_SCREEN_SETTINGS_CHANGE_NOTIFICATION = "screen_settings_change_notifications"
        const val EVENT_SCREEN_SETTINGS_SUBSCRIPTION_EXTEND = "screen_settings_tap_subscription_extend"
        const val EVENT_SCREEN_SETTINGS_ABOUT_SUBSCRIPTION = "screen_settings_tap_about_subscription"
        const val EVENT_SCREEN_SETTINGS_RESTORE_PURCHASES = "screen_settings_tap_restore_purchases"
        const val EVENT_SUBSCRIPTION_INFO = "screen_subscription_info_url_page"
        const val EVENT_SCREEN_STATISTIC = "screen_stats"
        const val EVENT_SCREEN_STATISTIC_PROBLEM_WORDS = "stats_start_problem_words"
        const val EVENT_SCREEN_STATISTIC_PROBLEM_WORDS_HEALED = "stats_fix_all_problem_words"
        const val EVENT_FEEDBACK_LIKE_US = "feedback_do_you_like_us"
        const val EVENT_FEEDBACK_RATE_US = "feedback_rate_us"
        const val EVENT_FEEDBACK_WHATS_WRONG = "feedback_write_feedback_whats_wrong"
        const val EVENT_FEEDBACK_APPSTORE = "feedback_appstore_page"
        const val EVENT_FEEDBACK_WRITE_FEEDBACK = "feedback_writing_message_whats_wrong"
	}
}
