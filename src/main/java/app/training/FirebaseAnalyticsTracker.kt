/*
 * Sends a subset of the app events to Firebase Analytics through the FirebaseAnalytics instance
 * for the context. Event and parameter names use underscores instead of spaces, in line with
 * Firebase's rule that names hold only letters, digits and underscores. The two money events take
 * a checkDevice flag: when it is true they log only if isAnalyticDevice holds for the current
 * device, and when false they log every time. Events without parameters still pass bzr.b() with no
 * pairs.
 */
package app.training

import android.content.Context
import android.os.Build
import com.google.firebase.analytics.FirebaseAnalytics
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale
import app.training.bzr

class FirebaseAnalyticsTracker(private val context: Context, private val appPreferences: AppPreferences) {

    private val firebaseAnalytics: FirebaseAnalytics =
        FirebaseAnalytics.getInstance(context)

    /**
     * Computed on first access from the build's device and model names and then cached for the
     * life of the instance, so isDeviceForAnalytics runs at most once per tracker.
     */
    private val isAnalyticDevice : Boolean by lazy {
        app.training.isDeviceForAnalytics(
            Build.DEVICE,
            Build.MODEL
        )
    }

    fun reportCheckoutStarted(screen: Int,
                              productId: String,
                              price: BigDecimal,
                              dayFromInstall: Int,
                              checkDevice: Boolean) {
        // Example: checkDevice true on a device where isDeviceForAnalytics returns false sends
        // nothing; checkDevice false sends the event on that same device.
        if (checkDevice) {
            if (isAnalyticDevice) {
                // Price is sent as a US-formatted string with up to three fraction digits, so
                // 1234.5 becomes "1,234.5".
                firebaseAnalytics.logEvent("Initiated_Checkout",
                    bzr.b("day_from_install" to dayFromInstall,
                        "total_price" to NumberFormat.getInstance(Locale.US).format(price.toDouble()),
                        "screen" to screen,
                        "content_id" to productId
                    ))
            }
        } else {
            firebaseAnalytics.logEvent("Initiated_Checkout",
                bzr.b("day_from_install" to dayFromInstall,
                    "total_price" to NumberFormat.getInstance(Locale.US).format(price.toDouble()),
                    "screen" to screen,
                    "content_id" to productId
                ))
        }
    }

    fun reportPurchase(screen: Int,
                        productId: String,
                        price: BigDecimal,
                        dayFromInstall: Int,
                        checkDevice: Boolean) {
        // Same device gate as reportCheckoutStarted; unlike the Facebook tracker, no separate
        // purchase-value call follows the event.
        if (checkDevice) {
            if (isAnalyticDevice) {
                firebaseAnalytics.logEvent("Purchases",
                    bzr.b("day_from_install" to dayFromInstall,
                        "total_price" to NumberFormat.getInstance(Locale.US).format(price.toDouble()),
                        "screen" to screen,
                        "content_id" to productId
                    ))
            }
        } else {
            firebaseAnalytics.logEvent("Purchases",
                bzr.b("day_from_install" to dayFromInstall,
                    "total_price" to NumberFormat.getInstance(Locale.US).format(price.toDouble()),
                    "screen" to screen,
                    "content_id" to productId
                ))
        }
    }

    fun reportWelcomeFirst() {
        // No parameters, so bzr.b is called with no pairs.
        firebaseAnalytics.logEvent("welcome_first", bzr.b())
    }

    fun reportWelcomeActivate(daysTrial: Int) {
        // The trial length goes under "days_trial", the underscore form of the key the other
        // trackers use.
        firebaseAnalytics.logEvent("welcome_activate", bzr.b(
            "days_trial" to daysTrial))
    }

    fun reportFirstScreenChooseWords() {
        firebaseAnalytics.logEvent("first_screen_choose_words", bzr.b())
    }

    fun reportFirstScreenSecondActivate() {
        firebaseAnalytics.logEvent("first_screen_second_activate", bzr.b())
    }

    fun reportNewDay(day: Int) {
        firebaseAnalytics.logEvent("screen_new_day", bzr.b(
            "day" to day))
    }

    fun reportTrainingDayOver(day: Int) {
        firebaseAnalytics.logEvent("screen_training_day_over", bzr.b(
            "day" to day
        ))
    }

    fun reportTrialExpired(day: Int) {
        firebaseAnalytics.logEvent("screen_trial_expired", bzr.b(
            "day" to day
        ))
    }

    fun reportFeedbackDoYouLikeUs() {
        firebaseAnalytics.logEvent("feedback_do_you_like_us", bzr.b())
    }

    fun reportFeedbackAppstorePage() {
        firebaseAnalytics.logEvent("feedback_appstore_page", bzr.b())
    }

    fun reportFeedbackWritingMessage() {
        firebaseAnalytics.logEvent("feedback_writing_message_whats_w", bzr.b())
    }

    companion object

}
