/*
 * Runs the speech sync end to end under Robolectric. setUp points the storage property at a
 * temporary folder and brings the app to its onboarded state. Each test writes topic zips into
 * that folder with putZip, runs sync(), and checks the files unpacked under the app's files
 * directory. The first test then puts words into learning, opens the word list, and taps rows to
 * see whether MediaPlayer or text-to-speech speaks them. The property is cleared after each test.
 */
package com.elmetor.data.service

import android.Manifest
import android.net.ConnectivityManager
import android.net.Uri
import android.preference.PreferenceManager
import android.view.View
import com.elmetor.AppHarness
import com.elmetor.R
import com.elmetor.data.db.LearningProgressDataSource
import com.elmetor.data.db.Word
import com.elmetor.data.service.speech.SpeechSyncAdapter
import com.elmetor.data.service.speech.SpeechSyncService
import com.elmetor.presentation.preferences.all_my_words.AllMyWordsActivity
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The speech sync as the system runs it: the sync service's binder starts a sync, which fetches
 * each selected topic's zip from the storage replacement and unpacks it; words are then played
 * from their files, or spoken by text-to-speech.
 */
@RunWith(RobolectricTestRunner::class)
class SpeechSyncTest {

    /**
     * A fresh folder for each test, deleted afterwards by the rule, so zips from one test never
     * reach another.
     */
    @get:Rule
    val storage = TemporaryFolder()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so the path is rebuilt on each use. Unpacked speech is expected in this folder.
     */
    private val speech get() = File(app.filesDir, "hot8files")

    @Before
    fun setUp() {
        // Must be set before any sync so that downloads read from this test's folder.
        System.setProperty("elmetor.storage.dir", storage.root.path)
        AppHarness.onboarded()
        AppHarness.grantStorage()
    }

    @After
    fun clearStorage() {
        System.clearProperty("elmetor.storage.dir")
    }

    @Test
    fun aWordWithItsSpeechIsPlayedFromTheFileAnotherIsSpoken() {
        putZip("Female", "F", 57, 5701, 5702)

        // The zip unpacks to F57/F<word id>.mp3 under the speech folder, holding the bytes putZip
        // wrote.
        assertEquals(SpeechSyncAdapter.ACTION_FINISHED_SUCCESS_SYNC, sync())
        val apple = File(speech, "F57/F5701.mp3")
        assertEquals("mp3 5701", apple.readText())

        val appleSource = DataSource.toDataSource(app, Uri.parse("file:${apple.absolutePath}"))
        // ShadowMediaPlayer needs media info registered for a source before it can prepare and
        // start that source.
        ShadowMediaPlayer.addMediaInfo(appleSource, ShadowMediaPlayer.MediaInfo(60000, 0))
        val players = mutableListOf<ShadowMediaPlayer>()
        // Collects every player the app creates, so the last one is the player the tap started.
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        // Only the first id has a file from the zip. The second has none and must fall back to
        // text-to-speech.
        learn(5701, 4701)
        val words = Robolectric.buildActivity(AllMyWordsActivity::class.java).setup().get()
        AppHarness.settle()

        // The files lie in the app's own storage, which needs no storage permission.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        tap(words.window.decorView, "apple")
        assertEquals(appleSource, players.last().dataSource)
        assertEquals(ShadowMediaPlayer.State.STARTED, players.last().state)
        // No text is spoken for a word that has its own file.
        assertNull(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText)

        tap(words.window.decorView, "mother")
        assertEquals("mother", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText)
    }

    @Test
    fun aZipMissingAtOneSyncIsFetchedByTheNext() {
        // A failed download leaves an empty zip in the cache, which unpacks to nothing
        assertEquals(SpeechSyncAdapter.ACTION_FINISHED_SUCCESS_SYNC, sync())
        // No zip was put, so no topic folder is unpacked.
        assertFalse(File(speech, "F47").exists())

        putZip("Female", "F", 47, 4701)
        // The second sync fetches the zip that the first one missed.
        assertEquals(SpeechSyncAdapter.ACTION_FINISHED_SUCCESS_SYNC, sync())
        assertEquals("mp3 4701", File(speech, "F47/F4701.mp3").readText())
    }

    @Test
    fun theMaleVoiceFetchesTheMaleSpeech() {
        // With this voice saved, only the male zip is fetched, although a female one is also
        // available.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("selectedVoice", "Alex").commit()
        putZip("Male", "M", 57, 5701)
        putZip("Female", "F", 57, 5701)

        assertEquals(SpeechSyncAdapter.ACTION_FINISHED_SUCCESS_SYNC, sync())
        assertEquals("mp3 5701", File(speech, "M57/M5701.mp3").readText())
        assertFalse(File(speech, "F57").exists())
    }

    @Test
    fun withoutANetworkTheSyncSendsTheErrorBroadcast() {
        putZip("Female", "F", 57, 5701)
        // Clearing the active network makes the sync end with the error action and unpack nothing.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

        assertEquals(SpeechSyncAdapter.ACTION_FINISHED_ERROR_SYNC, sync())
        assertFalse(File(speech, "F57").exists())
    }

    /**
     * Yields the action the sync ended with, which each test compares with the success or error
     * action.
     */
    private fun sync() = syncThroughService(SpeechSyncService::class.java, R.string.content_authority,
            SpeechSyncAdapter.ACTION_FINISHED_SUCCESS_SYNC, SpeechSyncAdapter.ACTION_FINISHED_ERROR_SYNC)

    /**
     * Puts the zip of a topic's speech into the storage folder: its folder holds one mp3 per word.
     */
    private fun putZip(voice: String, letter: String, topicId: Long, vararg wordIds: Long) {
        // For example, voice Female, letter F and topic 57 give a file named F57.zip in the Female
        // folder.
        val zip = File(storage.root, "iOS/Speech/$voice/$letter$topicId.zip")
        // Creates the voice folder on first use.
        zip.parentFile.mkdirs()
        ZipOutputStream(zip.outputStream()).use { out ->
            wordIds.forEach {
                // Each entry sits in a folder named like the zip, e.g. F57/F5701.mp3, and holds
                // the text "mp3 5701".
                out.putNextEntry(ZipEntry("$letter$topicId/$letter$it.mp3"))
                out.write("mp3 $it".toByteArray())
                out.closeEntry()
            }
        }
    }

    /**
     * Puts the words into learning, as choosing them for today does.
     */
    private fun learn(vararg wordIds: Long) {
        val progress = LearningProgressDataSource()
        wordIds.forEach {
            // Fails the test if the id is not among the stored words.
            val word = Realm.getDefaultInstance().where(Word::class.java).equalTo("id", it).findFirst()!!
            progress.saveLearningForToday(progress.createProgress(word))
        }
    }

    /**
     * Taps the row of the word list that shows the given writing.
     */
    private fun tap(root: View, writing: String) {
        // A depth-first search for the first TextView with this writing. It does not check whether
        // a view is shown.
        fun find(view: View): View? = when {
            view is android.widget.TextView && view.text.toString() == writing -> view
            view is android.view.ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        (find(root)!!.parent as View).performClick()
        // One looper round, so the tap's work is done before the test checks players or speech.
        AppHarness.settle(1)
    }
}
