/*
 * Drives the topic sync the way the system does and checks what it leaves behind. Each test starts
 * the replacement server and onboards before syncing, and stops the server afterwards. sync()
 * hands the work to syncThroughService, which binds TopicSyncService, calls startSync on its
 * ISyncAdapter binder under the system uid and returns whichever end broadcast arrives first. The
 * tests then read Realm and the "revision" preference. A newer server revision raises the topics
 * from 10 to 13 and stores revision 2. A stored revision of 2 leaves the store as it was. A
 * failing API path sends the error broadcast and changes nothing.
 */
package com.elmetor.data.service

import android.accounts.Account
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.ISyncAdapter
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Process
import android.preference.PreferenceManager
import android.support.v4.content.LocalBroadcastManager
import com.elmetor.AppHarness
import com.elmetor.R
import com.elmetor.data.db.Topic
import com.elmetor.data.db.Word
import com.elmetor.data.service.topics.TopicSyncAdapter
import com.elmetor.data.service.topics.TopicSyncService
import com.elmetor.stubs.server.ReplacementServer
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBinder

/**
 * The dictionary sync as the system runs it: the sync service's binder starts a sync, the adapter
 * asks the replacement server for the topics and tells how it went by a local broadcast.
 */
@RunWith(RobolectricTestRunner::class)
class TopicSyncTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use fetches the default shared preferences, where the tests expect the
     * sync to keep "revision".
     */
    private val preferences get() = PreferenceManager.getDefaultSharedPreferences(app)
    private lateinit var server: ReplacementServer

    @Before
    fun setUp() {
        server = AppHarness.startServer()
        AppHarness.onboarded()
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun aNewerDictionaryIsSavedWithItsRevision() {
        assertEquals(TopicSyncAdapter.ACTION_FINISHED_SUCCESS_SYNC, sync())

        val realm = Realm.getDefaultInstance()
        // The other two tests show onboarding leaves 10 topics, so the newer dictionary brings the
        // count to 13.
        assertEquals(13L, realm.where(Topic::class.java).count())
        val music = realm.where(Topic::class.java).equalTo("id", 103L).findFirst()!!
        assertEquals("Music", music.originalName)
        // Music's word ids run from its topic id times 100 plus 1 to plus 5, e.g. 10301 for its
        // first word.
        assertEquals((10301L..10305L).toList(), music.words.map { it.id })
        assertEquals("song", realm.where(Word::class.java).equalTo("id", 10301L).findFirst()?.writing)
        assertEquals(2, preferences.getInt("revision", 0))
    }

    @Test
    fun theSameVersionChangesNothing() {
        // commit() writes synchronously, so revision 2 is already stored when the sync starts.
        preferences.edit().putInt("revision", 2).commit()

        assertEquals(TopicSyncAdapter.ACTION_FINISHED_SUCCESS_SYNC, sync())

        val realm = Realm.getDefaultInstance()
        assertEquals(10L, realm.where(Topic::class.java).count())
        // Word 10301 comes only with the server's dictionary, so its absence shows nothing from
        // the download was saved.
        assertNull(realm.where(Word::class.java).equalTo("id", 10301L).findFirst())
    }

    @Test
    fun aFailingServerSendsTheErrorBroadcast() {
        // A path under the server that the test expects to fail. It is restored in finally so that
        // a failing assertion cannot leave later tests pointing at it.
        System.setProperty("elmetor.api.url", server.url + "missing/")
        try {
            assertEquals(TopicSyncAdapter.ACTION_FINISHED_ERROR_SYNC, sync())
        } finally {
            System.setProperty("elmetor.api.url", server.url)
        }
        assertEquals(10L, Realm.getDefaultInstance().where(Topic::class.java).count())
        // 0 is the default here, so no revision was written.
        assertEquals(0, preferences.getInt("revision", 0))
    }

    private fun sync() = syncThroughService(TopicSyncService::class.java, R.string.content_authority_topic,
            TopicSyncAdapter.ACTION_FINISHED_SUCCESS_SYNC, TopicSyncAdapter.ACTION_FINISHED_ERROR_SYNC)
}

/**
 * Starts a sync through the binder the sync service hands the system, as the sync manager does,
 * and returns the action of the first of the given local broadcasts that comes.
 */
internal fun syncThroughService(service: Class<out Service>, authority: Int, vararg ends: String): String {
    val app = RuntimeEnvironment.getApplication()
    // Filled by the receiver below. Only the actions added to the filter can arrive.
    val received = mutableListOf<String>()
    val filter = IntentFilter()
    ends.forEach { filter.addAction(it) }
    LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            received += intent.action!!
        }
    }, filter)
    val binder = Robolectric.buildService(service).create().get().onBind(Intent(app, service))
    // The adapter's binder answers the system's uid only.
    ShadowBinder.setCallingUid(Process.SYSTEM_UID)
    // The null is the sync context. The authority and the account are built from the app's
    // resources, as the sync manager would pass them.
    ISyncAdapter.Stub.asInterface(binder).startSync(null, app.getString(authority),
            Account(app.getString(R.string.app_name), app.getString(R.string.account_type)), Bundle())
    // Reset right after the call, so later binder calls are not treated as coming from the system
    // uid.
    ShadowBinder.reset()
    // The lambda gives null until the receiver has recorded an action, then that first action. The
    // wait is bounded at 20000.
    return AppHarness.waitFor(20000) { received.firstOrNull() }
}
