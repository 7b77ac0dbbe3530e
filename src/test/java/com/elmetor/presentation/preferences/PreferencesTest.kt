/*
 * Exercises the settings tab of MainActivity and the screens it opens, checking that each change
 * lands in shared preferences or Realm and is shown again. Taps go by visible text: clickRow finds
 * the first shown TextView with that text and climbs to its clickable ancestor. started() takes
 * the intent the last tap fired and builds that activity from it. Speech and sound are checked
 * through Robolectric's TextToSpeech and MediaPlayer shadows, with Joda's clock fixed at noon of a
 * chosen day. Each test runs against a stub server with storage granted, and tearDown stops the
 * server and restores the system clock.
 */
package com.elmetor.presentation.preferences

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ResolveInfo
import android.net.Uri
import android.preference.PreferenceManager
import android.text.Spanned
import android.text.style.URLSpan
import android.speech.tts.Voice
import android.support.v4.content.LocalBroadcastManager
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ProgressBar
import android.widget.TextView
import com.elmetor.AppHarness
import com.elmetor.R
import com.elmetor.data.db.LearningProgressDataSource
import com.elmetor.data.db.Topic
import com.elmetor.data.db.UserDataSource
import com.elmetor.data.db.VisitsDataSource
import com.elmetor.data.db.Word
import com.elmetor.data.service.speech.SpeechSyncAdapter
import com.elmetor.presentation.base.Navigator
import com.elmetor.presentation.main.MainActivity
import com.elmetor.presentation.preferences.all_my_words.AllMyWordsActivity
import com.elmetor.presentation.preferences.levels_themes_settings.LevelsAndThemesSettingsActivity
import com.elmetor.presentation.preferences.words_in_day.WordsInDayActivity
import com.elmetor.presentation.preferences.words_in_day.WordsInDayView
import com.elmetor.stubs.server.ReplacementServer
import io.realm.Realm
import org.joda.time.DateTimeUtils
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class PreferencesTest {

    private lateinit var server: ReplacementServer
    /**
     * Getters, so each use fetches the application and its default preferences again.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val stored get() = PreferenceManager.getDefaultSharedPreferences(app)

    @Before
    fun setUp() {
        server = AppHarness.startServer()
        AppHarness.grantStorage()
    }

    @After
    fun tearDown() {
        server.stop()
        DateTimeUtils.setCurrentMillisSystem()
    }

    @Test
    fun whatAPersonChangesInTheSettingsIsStoredAndUsed() {
        moveTo(LocalDate(2024, 6, 10))
        AppHarness.onboarded()
        val progresses = LearningProgressDataSource()
        // Two words are saved as chosen for today before launch, so All my words and the next
        // day's count both see them.
        listOf(5701L, 5702L).forEach { progresses.saveLearningForToday(progresses.createProgress(word(it))) }
        val main = AppHarness.launch()
        openSettings(main)
        // The list holds the texts of every shown view under contentHolder, in tree order.
        assertEquals(listOf("TRIAL ENDS IN 3 DAYS", "Subscribe", "Words a day", "8 words a day", "Level and topics", "Beginner, 5 topics",
                "Voice", "Sofia", "Alex", "All my words", "Contact us", "Reminders", "Terms of use"), AppHarness.texts(main.contentHolder))

        clickRow(main.contentHolder, "Words a day")
        val wordsInDay = started(WordsInDayActivity::class.java)
        assertEquals(listOf("8 words a day"), checked(wordsInDay.window.decorView))
        // The tapped row stores its leading number as the day's count.
        clickRow(wordsInDay.window.decorView, "4 words a day")
        assertEquals(4, stored.getInt("learningWordsInDayCount", 0))

        clickRow(main.contentHolder, "Level and topics")
        val levelsAndTopics = started(LevelsAndThemesSettingsActivity::class.java)
        assertEquals(listOf("Beginner"), checked(levelsAndTopics.window.decorView).take(1))
        clickRow(levelsAndTopics.window.decorView, "Elementary")
        // Any enabled topic that is not yet selected will do; tapping its translated name selects
        // it.
        val topic = Realm.getDefaultInstance().where(Topic::class.java).equalTo("enabled", true).equalTo("selected", false).findFirst()!!
        clickRow(levelsAndTopics.window.decorView, topic.translatedName!!)
        assertEquals(2, UserDataSource().getUser().languageLevel)
        assertTrue(topic.selected)

        clickRow(main.contentHolder, "All my words")
        val allMyWords = started(AllMyWordsActivity::class.java)
        assertEquals(listOf("All my words", "apple", "яблоко", "bread", "хлеб"), AppHarness.texts(allMyWords))
        clickRow(allMyWords.window.decorView, "bread")
        // bread has no recording file, so the tap falls back to speech.
        assertEquals("bread", tts().lastSpokenText)

        // Collects the sync requests sent through the local broadcast manager, so their number can
        // be checked after the voice changes.
        val syncsAsked = mutableListOf<Intent>()
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { syncsAsked += intent }
        }, IntentFilter(SpeechSyncAdapter.ACTION_GO_SYNC))
        // The shadow gets the male voice before the tap, so choosing Alex can find and set it.
        ShadowTextToSpeech.addVoice(Voice(MALE_VOICE, Locale.US, Voice.QUALITY_HIGH, Voice.LATENCY_LOW, false, emptySet()))
        clickRow(main.contentHolder, "Alex")
        assertEquals("Alex", stored.getString("selectedVoice", null))
        assertEquals(MALE_VOICE, tts().currentVoice.name)
        assertEquals("Hello", tts().lastSpokenText)
        // Choosing the voice stores its shown name, switches the speech voice, says Hello and
        // sends exactly one sync request.
        assertEquals(1, syncsAsked.size)

        clickRow(main.contentHolder, "Reminders")
        // The tap stores false; the default true passed to getBoolean means a missing key would
        // fail this check.
        assertFalse(stored.getBoolean("reminderState", true))

        // Back on the settings, they show what was stored
        openSettings(main)
        val texts = AppHarness.texts(main.contentHolder)
        assertTrue(texts.toString(), texts.containsAll(listOf("4 words a day", "Elementary, 6 topics")))
        assertEquals(listOf("Alex"), checked(main.contentHolder))

        // The next day's choice asks for four words a day, less the two still waiting for their training
        moveTo(LocalDate(2024, 6, 11))
        val nextDay = AppHarness.launch()
        AppHarness.click(nextDay.contentHolder, "Let's begin")
        AppHarness.click(nextDay.contentHolder, "Don't ask again")
        assertEquals(listOf("Pick 2 new words", "Choose"), AppHarness.texts(nextDay.contentHolder))
    }

    @Test
    fun statusCountsTheTrialDownByVisitsAndItsButtonTriesTheUnavailableBilling() {
        moveTo(LocalDate(2024, 6, 10))
        AppHarness.onboarded()
        val main = AppHarness.launch()
        openSettings(main)
        val visits = VisitsDataSource()
        val statuses = mutableListOf(status(main))
        // Each pass moves to the next day, tracks a visit and reopens the tab; three visits take
        // the status from 3 days left to over.
        for (day in 11..13) {
            moveTo(LocalDate(2024, 6, day))
            visits.trackVisit()
            openSettings(main)
            statuses += status(main)
        }
        assertEquals(listOf("TRIAL ENDS IN 3 DAYS", "TRIAL ENDS IN 2 DAYS", "TRIAL ENDS IN 1 DAY", "Your trial period is over"), statuses)
        // Once the trial is over, the button under the status reads Activate instead of Subscribe.
        assertEquals(listOf("Your trial period is over", "Activate", "Words a day"), AppHarness.texts(main.contentHolder).take(3))

        clickRow(main.contentHolder, "Activate")
        // Billing is unavailable under Robolectric, so the tap ends in this toast.
        assertEquals("Play Services not available", AppHarness.waitFor { ShadowToast.getTextOfLatestToast() })
    }

    @Test
    fun termsAndContactLeaveForTheBrowserAndTheMailAndTheTermsPageShowsTheTerms() {
        moveTo(LocalDate(2024, 6, 10))
        AppHarness.onboarded()
        val main = AppHarness.launch()
        openSettings(main)

        clickRow(main.contentHolder, "Terms of use")
        // Nothing resolves the view intent yet, so the tap starts nothing; once the package
        // manager has a match, the same tap starts it.
        assertNull("no browser, nothing is started", shadowOf(app).nextStartedActivity)
        val terms = Intent(Intent.ACTION_VIEW, Uri.parse("http://company.example/terms.html"))
        shadowOf(app.packageManager).addResolveInfoForIntent(terms, ResolveInfo())
        clickRow(main.contentHolder, "Terms of use")
        assertEquals(terms.data, shadowOf(app).nextStartedActivity.data)

        clickRow(main.contentHolder, "Contact us")
        // Contact opens a chooser whose wrapped intent is a SENDTO with a mailto address.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals(Uri.parse("mailto:support@app.example"), mail.data)

        // Opened directly, the terms page shows its title twice, the link text and the
        // subscription heading; the link carries one URLSpan with the same address.
        Navigator().goTermsOfUse(main)
        val page = started(TermsOfUseActivity::class.java)
        assertEquals(listOf("Terms of use", "Terms of use", "http://app.example/terms.html", "Subscription information"), AppHarness.texts(page))
        val link = find(page.window.decorView, "http://app.example/terms.html") as TextView
        assertEquals("http://app.example/terms.html", (link.text as Spanned).getSpans(0, link.length(), URLSpan::class.java).single().url)
    }

    @Test
    fun wordsInDayAreReadFromTheFrontOfTheChosenLabel() {
        // Built alone, outside the settings, yet it reads and writes the same preference key.
        val activity = Robolectric.buildActivity(WordsInDayActivity::class.java).setup().get()
        val view = activity.window.decorView
        val counts = listOf("12 words a day", "4 words a day").map {
            clickRow(view, it)
            stored.getInt("learningWordsInDayCount", 0)
        }
        assertEquals(listOf(12, 4), counts)
        // A second activity opens with the last stored count checked.
        assertEquals(listOf("4 words a day"), checked(Robolectric.buildActivity(WordsInDayActivity::class.java).setup().get().window.decorView))

        val presenter = (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WordsInDayView).presenter
        try {
            // The count is parsed from the front of the label; a label that starts with a word
            // throws NumberFormatException and leaves the stored 4 as it was.
            presenter.onWordsCountSelected("Four words a day")
            fail("a label that does not start with its number is not read")
        } catch (expected: NumberFormatException) {
        }
        assertEquals(4, stored.getInt("learningWordsInDayCount", 0))
    }

    @Test
    fun aTappedWordPlaysItsRecordingWhenThereIsOneElseItIsSpoken() {
        AppHarness.onboarded()
        val progresses = LearningProgressDataSource()
        listOf(5701L, 5702L).forEach { progresses.saveLearningForToday(progresses.createProgress(word(it))) }
        // The speech sync unpacks topic 57's recordings for the voice Sofia here; only apple's is there
        val recording = File(app.filesDir, "hot8files/F57/F5701.mp3").apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(0)) }
        val uri = Uri.parse("file:${recording.absolutePath}")
        // Registers the file with the media shadow as 1000 ms long and prepared without delay, so
        // the player can start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), ShadowMediaPlayer.MediaInfo(1000, 0))
        val players = mutableListOf<ShadowMediaPlayer>()
        // Every MediaPlayer created from here on is collected, so the last one is the one the tap
        // made.
        ShadowMediaPlayer.setCreateListener { _, player -> players += player }

        val allMyWords = Robolectric.buildActivity(AllMyWordsActivity::class.java).setup().get()
        clickRow(allMyWords.window.decorView, "apple")
        assertEquals(DataSource.toDataSource(app, uri), players.last().dataSource)
        assertEquals(ShadowMediaPlayer.State.STARTED, players.last().state)
        // When a recording plays, nothing is spoken.
        assertNull(tts().lastSpokenText)

        clickRow(allMyWords.window.decorView, "bread")
        assertEquals("bread", tts().lastSpokenText)
    }

    /**
     * Noon of the given day on Joda's global clock; tearDown puts the clock back.
     */
    private fun moveTo(day: LocalDate) = DateTimeUtils.setCurrentMillisFixed(day.toDateTime(LocalTime(12, 0)).millis)

    private fun word(id: Long) = Realm.getDefaultInstance().where(Word::class.java).equalTo("id", id).findFirst()!!

    /**
     * Shadow of the most recently created TextToSpeech, whichever screen created it.
     */
    private fun tts() = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())

    /**
     * Selects the settings tab as a person does, in a window shown as on a device. The screen
     * shows a spinner until the subscription status comes from another thread.
     */
    private fun openSettings(main: MainActivity) {
        // Clicks only when the tab is not selected yet; showWindow then lays out the window as on
        // a device.
        if (main.bottomNavigation.selectedItemId != R.id.action_preferences) {
            main.bottomNavigation.findViewById<View>(R.id.action_preferences).performClick()
        }
        AppHarness.showWindow(main)
        // Polls until no shown ProgressBar is left under contentHolder.
        AppHarness.waitFor { main.contentHolder.takeIf { !loading(it) } }
    }

    /**
     * The status is the first shown text of the settings list.
     */
    private fun status(main: MainActivity) = AppHarness.texts(main.contentHolder).first()

    /**
     * Takes the intent the last tap started, fails unless it names the expected class, and builds
     * that activity from it through its full setup.
     */
    private fun <T : Activity> started(type: Class<T>): T {
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get().also { AppHarness.settle() }
    }

    /** Taps the row, button or box that holds the text. */
    private fun clickRow(root: View, text: String) {
        // Fails with the shown texts listed when nothing matches; otherwise climbs parents until
        // one is clickable, so a label inside a row taps the row.
        var view = find(root, text) ?: throw AssertionError("no \"$text\" among ${AppHarness.texts(root)}")
        while (!view.isClickable) view = view.parent as View
        view.performClick()
        AppHarness.settle()
    }

    /**
     * True when the root is shown and is, or holds, a shown ProgressBar.
     */
    private fun loading(root: View): Boolean = root.isShown && (root is ProgressBar || root is ViewGroup && (0 until root.childCount).any { loading(root.getChildAt(it)) })

    /**
     * Texts of the shown compound buttons that are checked, in tree order; a hidden group hides
     * everything it holds.
     */
    private fun checked(root: View): List<String> = when {
        !root.isShown -> emptyList()
        root is CompoundButton -> if (root.isChecked) listOf(root.text.toString()) else emptyList()
        root is ViewGroup -> (0 until root.childCount).flatMap { checked(root.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * First shown TextView whose whole text equals the given one, searched depth-first; hidden
     * branches are skipped.
     */
    private fun find(root: View, text: String): View? = when {
        !root.isShown -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { find(root.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    companion object {
        /**
         * Voice name given to the TextToSpeech shadow, and read back after choosing Alex.
         */
        private const val MALE_VOICE = "en-us-x-sfg#male_1-local"
    }
}
