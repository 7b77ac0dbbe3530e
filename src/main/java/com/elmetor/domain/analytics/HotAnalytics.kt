/*
 * Forwards app events to three analytics wrappers (Facebook, Firebase, AppMetrica). A few events,
 * such as purchases, the first welcome, a new day, trial expiry and some feedback steps, go to all
 * three, while most others go to the Facebook wrapper alone. Many events attach the current visit
 * count, read from the visits data source at call time. A few attach the user's language level or
 * the number of learning words, and purchase events attach a price parsed from the item's price
 * text. The class keeps no mutable state, so its methods may be called in any order.
 */
package com.elmetor.domain.analytics

import com.elmetor.data.db.UserDataSource
import com.elmetor.data.db.VisitsDataSource
import com.elmetor.domain.PurchaseAnalyticItem
import com.elmetor.domain.StatisticsCase
import java.math.BigDecimal
import java.util.regex.Matcher
import java.util.regex.Pattern
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One injected instance is shared, and it holds only the trackers and data sources, so calls from
 * any screen report through the same wrappers.
 */
@Singleton
class HotAnalytics @Inject constructor(
    private val fbAnalytics: FacebookAnalytics,
    private val googleAnalytics: FirebaseAnalytics,
    private val appMetricaAnalytics: AppMetricaAnalytics,
    private val statisticsCase: StatisticsCase,
    private val visitsDataSource: VisitsDataSource,
    private val userDataSource: UserDataSource
) {


    /**
     * Reports the start of a purchase to all three trackers with the same screen id, product id,
     * adjusted price and visit count.
     */
    fun startPurchase(item: PurchaseAnalyticItem) {
        val initedPrice = generateFinalPrice(item)
        fbAnalytics.initPurchase(
            item.screenId,
            item.productId,
            initedPrice,
            visitsDataSource.visitsCount
        )

        googleAnalytics.initPurchase(
            item.screenId,
            item.productId,
            initedPrice,
            visitsDataSource.visitsCount
        )
        appMetricaAnalytics.initPurchase(
            item.screenId,
            item.productId,
            initedPrice,
            visitsDataSource.visitsCount
        )
    }

    /**
     * Mirrors startPurchase for a completed purchase; since both derive the price through
     * generateFinalPrice, the start and end events for one item carry equal amounts.
     */
    fun endPurchase(item: PurchaseAnalyticItem) {
        val initedPrice = generateFinalPrice(item)
        fbAnalytics.eventPurchased(
            item.screenId,
            item.productId,
            initedPrice,
            visitsDataSource.visitsCount
        )
        googleAnalytics.eventPurchased(
            item.screenId,
            item.productId,
            initedPrice,
            visitsDataSource.visitsCount
        )
        appMetricaAnalytics.eventPurchased(
            item.screenId,
            item.productId,
            initedPrice,
            visitsDataSource.visitsCount
        )
    }

    // Takes the last number found in the price text and scales it by 0.3.
    private fun generateFinalPrice(item: PurchaseAnalyticItem) : BigDecimal {
        var oldUSDprice: BigDecimal = BigDecimal(0)
        // Matches an optionally signed decimal with an optional exponent; digits before the point
        // may be absent, so text like .5 or -2.5e3 matches whole.
        val removeWordsStrategy = "[-+]?[0-9]*\\.?[0-9]+([eE][-+]?[0-9]+)?"
        val removeWordsStrategyPattern: Pattern = Pattern.compile(removeWordsStrategy)
        var purePrice = "0.0"
        // A null price text is read as 0.0, which yields a zero result.
        var patternMatcher: Matcher =
            removeWordsStrategyPattern.matcher(item.price ?: "0.0")
        // Each find moves past the previous match, so the last numeric run wins: for 1 month 4.99
        // the matches are 1 then 4.99, and 4.99 is used; text with no digits leaves 0.0.
        while (patternMatcher.find()) {
            purePrice = patternMatcher.group()
        }
        var newPrice: BigDecimal = BigDecimal(purePrice)
        // For 4.99 the result is about 1.497; BigDecimal(0.3) keeps the double's exact binary
        // value, so the product carries many decimal places and is not rounded here.
        newPrice = newPrice.multiply(BigDecimal(0.3))
        return newPrice
    }

    /**
     * Sent to all three trackers, unlike most of the welcome steps below, which reach only the
     * Facebook wrapper.
     */
    fun eventWelcomeFirst() {
        fbAnalytics.eventWelcomeFirst()
        googleAnalytics.eventWelcomeFirst()
        appMetricaAnalytics.eventWelcomeFirst()
    }

    fun eventWelcomeLanguage() {
        fbAnalytics.eventWelcomeLanguage()
    }

    fun eventWelcomeLevel() {
        // A user with no language level is reported as level 0.
        fbAnalytics.eventWelcomeLevel(userDataSource.getUser().languageLevel ?: 0)
    }

    fun eventWelcomeTopic() {
        fbAnalytics.eventWelcomeTopic()
    }

    fun eventWelcomeTopicChose(chosen: Long) {
        fbAnalytics.eventWelcomeTopicChose(chosen)
    }

    fun eventWelcomeActivate(days: Int) {
        fbAnalytics.eventWelcomeActivate(days)
        googleAnalytics.eventWelcomeActivate(days)
        appMetricaAnalytics.eventWelcomeActivate(days)
    }

    fun eventWelcomeTest(level: Int) {
        fbAnalytics.eventWelcomeTest(level)
    }

    fun eventWelcomeTestResult() {
        fbAnalytics.eventWelcomeTestResult()
    }

    fun eventWelcomeTestSkip() {
        // Same null-to-0 fallback for the level as eventWelcomeLevel.
        fbAnalytics.eventWelcomeTestSkip(userDataSource.getUser().languageLevel ?: 0)
    }

    fun eventFirstChooseWords() {
        fbAnalytics.eventFirstChooseWords()
        googleAnalytics.eventFirstChooseWords()
        appMetricaAnalytics.eventFirstChooseWords()
    }

    fun eventFirstWordChoosen() {
        fbAnalytics.eventFirstWordChoosen()
    }

    fun eventFirstActivated() {
        fbAnalytics.eventFirstActivated()
        googleAnalytics.eventFirstActivated()
        appMetricaAnalytics.eventFirstActivated()
    }

    fun eventFirstDayEnd() {
        fbAnalytics.eventFirstDayEnd()
    }

    fun eventScreenNewDay() {
        // The visit count is read from the data source once per tracker call, not cached in this
        // class.
        fbAnalytics.eventScreenNewDay(visitsDataSource.visitsCount)
        googleAnalytics.eventScreenNewDay(visitsDataSource.visitsCount)
        appMetricaAnalytics.eventScreenNewDay(visitsDataSource.visitsCount)
    }

    fun eventScreenRepeatWords() {
        fbAnalytics.eventScreenRepeatWords(visitsDataSource.visitsCount)
    }

    fun eventScreenTrainingFour() {
        fbAnalytics.eventScreenTrainingFour(visitsDataSource.visitsCount)
    }

    fun eventScreenChosenWordToday() {
        fbAnalytics.eventScreenChosenWordToday(visitsDataSource.visitsCount)
    }

    fun eventScreenChoseWordTomorrow() {
        fbAnalytics.eventScreenChoseWordTomorrow(visitsDataSource.visitsCount)
    }

    fun eventScreenIntensiveBegin() {
        fbAnalytics.eventScreenIntensiveBegin(visitsDataSource.visitsCount)
    }

    fun eventScreenIntensiveEnd() {
        fbAnalytics.eventScreenIntensiveEnd(visitsDataSource.visitsCount)
    }

    fun eventScreenTrainingDayOver() {
        fbAnalytics.eventScreenTrainingDayOver(visitsDataSource.visitsCount)
        googleAnalytics.eventScreenTrainingDayOver(visitsDataSource.visitsCount)
        appMetricaAnalytics.eventScreenTrainingDayOver(visitsDataSource.visitsCount)
    }

    fun eventScreenRepetitionStart() {
        fbAnalytics.eventScreenRepetitionStart(visitsDataSource.visitsCount)
    }

    fun eventScreenFastBrainStart() {
        fbAnalytics.eventScreenFastBrainStart(visitsDataSource.visitsCount)
    }

    fun eventScreenFastBrainEnd() {
        fbAnalytics.eventScreenFastBrainEnd(visitsDataSource.visitsCount)
    }

    /**
     * Unlike the level events above, the level comes from the caller rather than from the stored
     * user.
     */
    fun eventScreenLevelChanged(level: Int) {
        fbAnalytics.eventScreenLevelChanged(level)
    }

    fun eventScreenTopicAdded(topic: Long) {
        fbAnalytics.eventScreenTopicAdded(topic)
    }

    fun eventScreenTrialExpired() {
        fbAnalytics.eventScreenTrialExpired(visitsDataSource.visitsCount)
        googleAnalytics.eventScreenTrialExpired(visitsDataSource.visitsCount)
        appMetricaAnalytics.eventScreenTrialExpired(visitsDataSource.visitsCount)
    }

    fun eventScreenSettings() {
        fbAnalytics.eventScreenSettings(visitsDataSource.visitsCount)
    }

    /**
     * Passes the chosen word count straight through; no visit count is attached.
     */
    fun eventScreenSettingsWordQuantity(countWord: Int) {
        fbAnalytics.eventScreenSettingsWordQuantity(countWord)
    }

    fun eventScreenSeeWordsList() {
        fbAnalytics.eventScreenSeeWordsList()
    }

    fun eventScreenChangeNotification(isOn: Boolean) {
        fbAnalytics.eventScreenChangeNotification(isOn)
    }

    fun eventScreenSubscriptionExtend() {
        fbAnalytics.eventScreenSubscriptionExtend()
    }

    fun eventScreenSubscriptionAbout() {
        fbAnalytics.eventScreenSubscriptionAbout()
    }

    fun eventScreenSubscriptionInfo() {
        fbAnalytics.eventScreenSubscriptionInfo()
    }

    fun eventScreenPurchaseRestore() {
        fbAnalytics.eventScreenPurchaseRestore()
    }

    /**
     * Besides visits, reports how many learning words the statistics case returns, as a Long.
     */
    fun eventScreenStatistic() {
        fbAnalytics.eventScreenStatistic(
            visitsDataSource.visitsCount,
            statisticsCase.getLearningWord().size.toLong()
        )
    }

    fun eventScreenStatisticProblemWordStart() {
        fbAnalytics.eventScreenStatisticProblemWordStart(visitsDataSource.visitsCount)
    }

    fun eventScreenStatisticProblemWordHealed() {
        fbAnalytics.eventScreenStatisticProblemWordHealed(visitsDataSource.visitsCount)
    }

    /**
     * The feedback flow sends the prompt, app-store and writing-message steps to all three
     * trackers, while rate and what's-wrong go to the Facebook wrapper only.
     */
    fun eventFeedbackDoYouLike() {
        fbAnalytics.eventFeedbackDoYouLike()
        googleAnalytics.eventFeedbackDoYouLike()
        appMetricaAnalytics.eventFeedbackDoYouLike()
    }

    fun eventFeedbackRate() {
        fbAnalytics.eventFeedbackRate()
    }

    fun eventFeedbackWriteWhatsWrong() {
        fbAnalytics.eventFeedbackWriteWhatsWrong()
    }

    fun eventFeedbackAppstore() {
        fbAnalytics.eventFeedbackAppstore()
        googleAnalytics.eventFeedbackAppstore()
        appMetricaAnalytics.eventFeedbackAppstore()
    }

    fun eventFeedbackWritingMessage() {
        fbAnalytics.eventFeedbackWritingMessage()
        googleAnalytics.eventFeedbackWritingMessage()
        appMetricaAnalytics.eventFeedbackWritingMessage()
    }


}
