package com.elmetor.data.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Hands the system the binder of SyncAuthenticator for the app's sync account type.
 */
class SyncAuthenticatorService : Service() {

    private lateinit var authenticator: SyncAuthenticator

    override fun onCreate() {
        authenticator = SyncAuthenticator(this)
    }

    override fun onBind(intent: Intent?): IBinder = authenticator.iBinder
}
