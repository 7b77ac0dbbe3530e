/*
 * Launches the app against a replacement server that is started and stopped around each test, and
 * checks its first run. Onboarding opens on the language page, and a splash closed at once starts
 * no activity. Pressing Accept seeds Realm with ten topics and their words.
 */
package com.elmetor.presentation

import com.elmetor.AppHarness
import com.elmetor.data.db.Topic
import com.elmetor.data.db.Word
import com.elmetor.presentation.splash.SplashActivity
import com.elmetor.stubs.server.ReplacementServer
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    private lateinit var server: ReplacementServer

    @Before
    fun startServer() {
        server = AppHarness.startServer()
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun firstRunOpensOnboardingOnTheLanguagePage() {
        val main = AppHarness.launch()

        val texts = AppHarness.texts(main)
        assertTrue(texts.toString(), "Choose your\n native language" in texts)
        assertTrue(texts.toString(), "Accept" in texts)
    }

    @Test
    fun leavingTheSplashAtOnceOpensNothing() {
        Robolectric.buildActivity(SplashActivity::class.java).setup().pause().stop().destroy()
        Thread.sleep(500)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun choosingTheLanguageSeedsTheWordStore() {
        val main = AppHarness.launch()
        // The store is empty until the language is accepted, so the click below is what seeds it.
        assertTrue(Realm.getDefaultInstance().isEmpty)

        AppHarness.click(main.window.decorView, "Accept")

        val realm = Realm.getDefaultInstance()
        val topics = realm.where(Topic::class.java).findAll()
        // Sorted, so the comparison does not depend on the order Realm returns.
        assertEquals(listOf(35L, 36L, 39L, 41L, 46L, 47L, 57L, 60L, 68L, 71L), topics.map { it.id }.sorted())
        val food = realm.where(Topic::class.java).equalTo("id", 57L).findFirst()!!
        assertTrue(food.words.isNotEmpty())
        // Each word of topic 57 has an id that gives 57 when divided by 100, as 5701 does.
        assertTrue(food.words.all { it.id / 100 == 57L })
        assertEquals("apple", realm.where(Word::class.java).equalTo("id", 5701L).findFirst()?.writing)
    }
}
