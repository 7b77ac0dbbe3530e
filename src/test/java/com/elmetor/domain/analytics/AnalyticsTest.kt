/*
 * Checks which analytics paths each event reaches by reading Robolectric's ShadowLog.
 * facebookEvents pulls the event name out of each "Created app event" line under the
 * "FacebookSDK.AppEvents" tag. firebaseEvents takes the first word of each "FirebaseAnalytics"
 * line. One test launches the app with the server running and expects welcome_first on both logs
 * once the first screen shows. The other builds HotAnalytics from its three senders by hand and
 * compares the full ordered list of events each log got.
 */
package com.elmetor.domain.analytics

import android.preference.PreferenceManager
import com.elmetor.AppHarness
import com.elmetor.data.AppPreferences
import com.elmetor.data.db.LearningProgressDataSource
import com.elmetor.data.db.TopicsDataSource
import com.elmetor.data.db.UserDataSource
import com.elmetor.data.db.VisitsDataSource
import com.elmetor.domain.PurchaseAnalyticItem
import com.elmetor.domain.StatisticsCase
import com.elmetor.domain.TrainingCache
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/**
 * The events reach the three analytics paths without stopping the job. Facebook's SDK logs each
 * event it creates once its app-events logging is on, and Firebase's replacement logs each event.
 * AppMetrica's SDK shows nothing of the events it gets (its logs are off and its state is
 * obfuscated), so for it the calls must complete and the job go on.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {

    @Before
    fun watch() {
        // Debug mode and the APP_EVENTS behaviour are both turned on so that the SDK writes the
        // lines facebookEvents parses. @After turns them off again so that other tests do not log
        // events.
        FacebookSdk.setIsDebugEnabled(true)
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
    }

    @After
    fun unwatch() {
        FacebookSdk.removeLoggingBehavior(LoggingBehavior.APP_EVENTS)
        FacebookSdk.setIsDebugEnabled(false)
    }

    @Test
    fun theFirstScreenSendsWelcomeFirstOnTheThreePathsAndGoesOn() {
        val server = AppHarness.startServer()
        try {
            val main = AppHarness.launch()

            assertTrue(AppHarness.texts(main).toString(), "Accept" in AppHarness.texts(main))
            assertTrue(facebookEvents().toString(), "welcome_first" in facebookEvents())
            assertTrue(firebaseEvents().toString(), "welcome_first" in firebaseEvents())
        } finally {
            server.stop()
        }
    }

    @Test
    fun someEventsGoToAllThreeTheOthersToFacebookAlone() {
        val app = RuntimeEnvironment.getApplication()
        val preferences = AppPreferences(app, PreferenceManager.getDefaultSharedPreferences(app))
        val visits = VisitsDataSource()
        val analytics = HotAnalytics(FacebookAnalytics(app, visits), FirebaseAnalytics(app), AppMetricaAnalytics(app),
                StatisticsCase(TopicsDataSource(), UserDataSource(), TrainingCache(preferences), LearningProgressDataSource(),
                        visits, preferences), visits, UserDataSource())
        // Clearing after construction means the lists hold only what the calls below log.
        ShadowLog.clear()

        analytics.eventWelcomeFirst()
        analytics.eventWelcomeLanguage()
        analytics.eventScreenNewDay()
        analytics.eventScreenStatistic()
        analytics.eventFeedbackWritingMessage()
        analytics.startPurchase(PurchaseAnalyticItem("$19.99", "week", 2))

        assertEquals(listOf("welcome_first", "welcome_language", "screen_new_day", "screen_stats",
                "feedback_writing_message_whats_wrong", "Initiated Checkout"), facebookEvents())
        // Firebase gets four of the six events. The feedback name arrives cut to 32 characters,
        // and the checkout name arrives with an underscore for its space.
        assertEquals(listOf("welcome_first", "screen_new_day", "feedback_writing_message_whats_w", "Initiated_Checkout"),
                firebaseEvents())
    }

    private fun facebookEvents() = ShadowLog.getLogsForTag("FacebookSDK.AppEvents")
            .mapNotNull { Regex("Created app event '.*\"_eventName\":\"([^\"]*)\"").find(it.msg)?.groupValues?.get(1) }
            .filter { it != "fb_mobile_activate_app" }

    /**
     * substringBefore keeps the whole message when it has no space.
     */
    private fun firebaseEvents() = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg.substringBefore(" ") }
}
