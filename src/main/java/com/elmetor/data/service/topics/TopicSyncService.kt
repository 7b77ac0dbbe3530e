package com.elmetor.data.service.topics

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Hands the system the binder of the topic sync adapter, which runs onPerformSync.
 */
class TopicSyncService : Service() {

    private lateinit var syncAdapter: TopicSyncAdapter

    override fun onCreate() {
        syncAdapter = TopicSyncAdapter(applicationContext, true)
    }

    override fun onBind(intent: Intent?): IBinder = syncAdapter.syncAdapterBinder
}
