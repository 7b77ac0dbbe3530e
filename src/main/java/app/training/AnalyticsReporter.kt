/*
 * Sends analytics events to the Facebook, Firebase and Yandex trackers, adding data read from the
 * repositories, such as the visit count, the user's level and the number of learned words. Methods
 * whose names contain All send the same event to all three trackers, while Fb methods reach only
 * the Facebook tracker. Purchases and refunds first turn the item into an amount through
 * calculatePrice, which reads a number out of the price text or, for trials, picks a fixed amount
 * by country. Nothing is stored between calls, so the methods may be called in any order.
 */
package app.training

import android.content.Context
import java.math.BigDecimal
import java.util.regex.Pattern

/**
 * context is read only by calculatePrice for the country lookup, statisticsCase only by
 * logFbWordsCount, and userDataSource by the two methods that read the stored user's level.
 */
class AnalyticsReporter(private val context: Context,
                        private val fbAnalytics: FacebookAnalytics,
                        private val googleAnalytics: FirebaseAnalyticsTracker,
                        private val appMetricaAnalytics: YandexAnalytics,
                        private val statisticsCase: TrainingStatistics,
                        private val visitsDataSource: VisitRepository,
                        private val userDataSource: UserRepository) {

	/**
	 * The visit count is fetched again for each tracker rather than once, and only the Firebase
	 * call is told whether the item is a trial.
	 */
	fun trackPurchase(item: PurchaseItem) {
		val amount = calculatePrice(item)
		fbAnalytics.trackPurchase(item.screenId, item.productId, amount, visitsDataSource.getVisitCount())
		googleAnalytics.trackPurchase(item.screenId, item.productId, amount, visitsDataSource.getVisitCount(), item.isTrial)
		appMetricaAnalytics.trackPurchase(item.screenId, item.productId, amount, visitsDataSource.getVisitCount())

	}

	/**
	 * Uses the same amount calculation as trackPurchase, so a refund reports the same amount that
	 * the purchase reported for the same item and country.
	 */
	fun trackRefund(item: PurchaseItem) {
		val amount = calculatePrice(item)
		fbAnalytics.trackRefund(item.screenId, item.productId, amount, visitsDataSource.getVisitCount())
		googleAnalytics.trackRefund(item.screenId, item.productId, amount, visitsDataSource.getVisitCount(), item.isTrial)
		appMetricaAnalytics.trackRefund(item.screenId, item.productId, amount, visitsDataSource.getVisitCount())
	}

	private fun calculatePrice(item: PurchaseItem): BigDecimal {
		val pattern = "[-+]?[0-9]*\\.?[0-9]+([eE][-+]?[0-9]+)?"
		// A null price is matched as "0.0", which gives an amount of zero.
		val matcher = Pattern.compile(pattern).matcher(item.price ?: "0.0")
		var value = "0.0"
		// The last numeric run in the text wins, so "USD 4.99" gives "4.99", and text with no
		// digits leaves "0.0".
		while (matcher.find()) {
			value = matcher.group()
		}

		val number = BigDecimal(value)
		val small = BigDecimal(.3)
		// A non-trial amount is 0.3 times the parsed price, so "4.99" becomes about 1.497.
		val modified = number.multiply(small)
		val multiplier: BigDecimal
		// trials are valued at a fixed amount that depends on the country
		if (item.isTrial) {
			// Each listed country code gets one of three fixed amounts (8, 10 or 6), and any other
			// code gets 4; the item's price is not used here.
			when (CountryDetector.getCountryCode(context)) {
				"AR", "CO", "FR", "KW", "QA", "TH" -> multiplier = BigDecimal(8.0)
				"AU", "CA", "GB", "IL", "KR", "TW", "US" -> multiplier = BigDecimal(10.0)
				"AE", "BR", "CL", "CR", "EC", "ES", "KZ", "LB", "LT", "MX", "MY", "OM", "PE", "RU", "SE", "SG" -> multiplier = BigDecimal(6.0)
				else -> multiplier = BigDecimal(4.0)
			}
			return multiplier
		} else {
			return modified
		}
	}

	/**
	 * Calls flush on the three trackers in a fixed order: Facebook, Firebase, then Yandex.
	 */
	fun flushAllAnalytics() {
		fbAnalytics.flush()
		googleAnalytics.flush()
		appMetricaAnalytics.flush()
	}
	
	fun logFbEvent() {
		fbAnalytics.logFbEvent()
	}

	/**
	 * A user with a null level is reported as level 0.
	 */
	fun setFbUserLevel() {
		val user = userDataSource.getOrCreateUser()
		fbAnalytics.setFbUserLevel(user.level ?: 0)
	}

	fun logFbAppOpen() {
		fbAnalytics.logFbAppOpen()
	}
	
	fun setFbSessionTime(words: Long) {
		fbAnalytics.setFbSessionTime(words)
	}

	/**
	 * Unlike setFbUserLevel, the level comes from the caller, not from the stored user.
	 */
	fun setAllPlayerLevel(level: Int) {
		fbAnalytics.setPlayerLevel(level)
		googleAnalytics.setPlayerLevel(level)
		appMetricaAnalytics.setPlayerLevel(level)
	}

	fun setFbCoins() {
		fbAnalytics.setFbCoins(userDataSource.getOrCreateUser().level ?:0)
	}

	fun logAllLessonStart() {
		fbAnalytics.logLessonStart()
		googleAnalytics.logLessonStart()
		appMetricaAnalytics.logLessonStart()
	}

	fun logFbLessonStart() {
		fbAnalytics.logFbLessonStart()
	}
	
	fun logAllLessonEnd() {
		fbAnalytics.logLessonEnd()
		googleAnalytics.logLessonEnd()
		appMetricaAnalytics.logLessonEnd()
	}
	
	fun logFbLessonEnd() {
		fbAnalytics.logFbLessonEnd()
	}

	fun logAllVisitStart() {
		fbAnalytics.logVisitStart(visitsDataSource.getVisitCount())
		googleAnalytics.logVisitStart(visitsDataSource.getVisitCount())
		appMetricaAnalytics.logVisitStart(visitsDataSource.getVisitCount())
	}

	fun logFbVisitStart() {
		fbAnalytics.logFbVisitStart(visitsDataSource.getVisitCount())
	}

	fun logFbVisitEnd() {
		fbAnalytics.logFbVisitEnd(visitsDataSource.getVisitCount())
	}
	
	fun logFbTrialStart() {
		fbAnalytics.logFbTrialStart(visitsDataSource.getVisitCount())
	}
	
	fun logFbTrialEnd() {
		fbAnalytics.logFbTrialEnd(visitsDataSource.getVisitCount())
	}
	
	fun logFbSubscribeStart() {
		fbAnalytics.logFbSubscribeStart(visitsDataSource.getVisitCount())
	}
	
	fun logFbSubscribeEnd() {
		fbAnalytics.logFbSubscribeEnd(visitsDataSource.getVisitCount())
	}
	
	fun logAllSubscribe() {
		fbAnalytics.logSubscribe(visitsDataSource.getVisitCount())
		googleAnalytics.logSubscribe(visitsDataSource.getVisitCount())
		appMetricaAnalytics.logSubscribe(visitsDataSource.getVisitCount())
	}
	
	fun logFbRestore() {
		fbAnalytics.logFbRestore(visitsDataSource.getVisitCount())
	}
	
	fun logFbShare() {
		fbAnalytics.logFbShare(visitsDataSource.getVisitCount())
	}
	
	fun logFbRate() {
		fbAnalytics.logFbRate(visitsDataSource.getVisitCount())
	}
	
	fun setFbWordCount(words: Int) {
		fbAnalytics.setFbWordCount(words)
	}
	
	fun addFbTime(words: Long) {
		fbAnalytics.addFbTime(words)
	}
	
	fun logAllPayment() {
		fbAnalytics.logPayment(visitsDataSource.getVisitCount())
		googleAnalytics.logPayment(visitsDataSource.getVisitCount())
		appMetricaAnalytics.logPayment(visitsDataSource.getVisitCount())
	}

	fun logFbPayment() {
		fbAnalytics.logFbPayment(visitsDataSource.getVisitCount())
	}

	fun setFbScore(score: Int) {
		fbAnalytics.setFbScore(score)
	}

	fun logFbSettingsSeeWordsList() {
		fbAnalytics.logFbSettingsSeeWordsList()
	}

	fun setFbNotifications(score: Boolean) {
		fbAnalytics.setFbNotifications(score)
	}

	fun logFbOnboarding() {
		fbAnalytics.logFbOnboarding()
	}

	fun logFbReview() {
		fbAnalytics.logFbReview()
	}

	fun logFbWordsCount() {
		// Sends the size of the list that getLearnedWords returns, so the cost of producing that
		// list is paid to get one number.
		fbAnalytics.logFbWordsCount(visitsDataSource.getVisitCount(), statisticsCase.getLearnedWords().size)
	}

	fun logFbPurchaseCount() {
		fbAnalytics.logFbPurchaseCount(visitsDataSource.getVisitCount())
	}

	fun logAllSessionStart() {
		fbAnalytics.logSessionStart()
		googleAnalytics.logSessionStart()
		appMetricaAnalytics.logSessionStart()
	}

	fun logFbSessionStart() {
		fbAnalytics.logFbSessionStart()
	}

	fun logFbSessionEnd() {
		fbAnalytics.logFbSessionEnd()
	}

	fun logAllLogin() {
		fbAnalytics.logLogin()
		googleAnalytics.logLogin()
		appMetricaAnalytics.logLogin()
	}
	
	fun logAllLogout() {
		fbAnalytics.logLogout()
		googleAnalytics.logLogout()
		appMetricaAnalytics.logLogout()
	}
}
