package com.elmetor.data.service

import android.accounts.Account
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
        assertEquals(13L, realm.where(Topic::class.java).count())
        val music = realm.where(Topic::class.java).equalTo("id", 103L).findFirst()!!
        assertEquals("Music", music.originalName)
        assertEquals((10301L..10305L).toList(), music.words.map { it.id })
        assertEquals("song", realm.where(Word::class.java).equalTo("id", 10301L).findFirst()?.writing)
        assertEquals(2, preferences.getInt("revision", 0))
    }

    @Test
    fun theSameVersionChangesNothing() {
        preferences.edit().putInt("revision", 2).commit()

        assertEquals(TopicSyncAdapter.ACTION_FINISHED_SUCCESS_SYNC, sync())

        val realm = Realm.getDefaultInstance()
        assertEquals(10L, realm.where(Topic::class.java).count())
        assertNull(realm.where(Word::class.java).equalTo("id", 10301L).findFirst())
    }

    @Test
    fun aFailingServerSendsTheErrorBroadcast() {
        System.setProperty("elmetor.api.url", server.url + "missing/")
        try {
            assertEquals(TopicSyncAdapter.ACTION_FINISHED_ERROR_SYNC, sync())
        } finally {
            System.setProperty("elmetor.api.url", server.url)
        }
        assertEquals(10L, Realm.getDefaultInstance().where(Topic::class.java).count())
        assertEquals(0, preferences.getInt("revision", 0))
    }

    /**
     * Starts a sync through the service's binder, as the sync manager does, and returns the action
     * of the broadcast that ends it.
     */
    private fun sync(): String {
        val ends = mutableListOf<String>()
        val filter = IntentFilter(TopicSyncAdapter.ACTION_FINISHED_SUCCESS_SYNC)
        filter.addAction(TopicSyncAdapter.ACTION_FINISHED_ERROR_SYNC)
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                ends += intent.action!!
            }
        }, filter)
        val service = Robolectric.buildService(TopicSyncService::class.java).create().get()
        // The adapter's binder answers the system's uid only.
        ShadowBinder.setCallingUid(Process.SYSTEM_UID)
        ISyncAdapter.Stub.asInterface(service.onBind(Intent(app, TopicSyncService::class.java))).startSync(null,
                app.getString(R.string.content_authority_topic),
                Account(app.getString(R.string.app_name), app.getString(R.string.account_type)), Bundle())
        ShadowBinder.reset()
        return AppHarness.waitFor { ends.firstOrNull() }
    }
}
