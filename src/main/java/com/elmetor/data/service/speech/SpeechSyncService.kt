package com.elmetor.data.service.speech

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Hands the system the binder of the speech sync adapter, which runs onPerformSync.
 */
class SpeechSyncService : Service() {

    private lateinit var syncAdapter: SpeechSyncAdapter

    override fun onCreate() {
        syncAdapter = SpeechSyncAdapter(applicationContext, true)
    }

    override fun onBind(intent: Intent?): IBinder = syncAdapter.syncAdapterBinder
}
