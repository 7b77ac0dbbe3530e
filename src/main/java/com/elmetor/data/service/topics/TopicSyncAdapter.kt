package com.elmetor.data.service.topics

import android.accounts.Account
import android.accounts.AccountManager
import android.content.AbstractThreadedSyncAdapter
import android.content.ContentProviderClient
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.SyncResult
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager

import com.elmetor.App
import com.elmetor.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.PriorityQueue

import javax.inject.Inject

import kotlin.comparisons.compareValues

/**
 * Sync adapter that refreshes the topic dictionary from the server.
 *
 * The system calls onPerformSync() via an RPC call through the IBinder object supplied by
 * the hosting service.
 */
class TopicSyncAdapter(context: Context, autoInitialize: Boolean) : AbstractThreadedSyncAdapter(context, autoInitialize) {

    /**
     * Filled by the init block below, so it is set before the system can call onPerformSync.
     */
    @Inject
    lateinit var interactor: TopicSyncCase

    init {
        App.appComponent.inject(this)
    }

    /**
     * Queues a topic sync; parameters are specified by the SyncAdapter base class.
     */
    override fun onPerformSync(account: Account?, extras: Bundle?, authority: String?, provider: ContentProviderClient?, syncResult: SyncResult?) {
        // Sync requests are serialised through the shared queue instead of running here directly.
        pushTask(true)
    }

    fun pushTask(syncResult: Boolean) {
        synchronized(queue) {
            // At most one pending entry is kept; a request made while one is already waiting is
            // dropped.
            if (queue.size < 1) {
                queue.add(syncResult)
            }
            // Null means no sync is running. Otherwise the queued entry waits until the running sync
            // calls startNext.
            if (active == null) {
                startNext()
            }
        }
    }

    private fun startNext() {
        if (!queue.isEmpty()) {
            // Marks a sync as running before it starts, so a pushTask arriving meanwhile only
            // queues.
            active = queue.poll()
            startSync()
        }
    }

    private fun startSync() {

        if (interactor.existDatabase()) {
            interactor
                .updateTopic()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // Sent when the chain is subscribed, before the topic request completes.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(ACTION_STARTED_SYNC))
                }
                .subscribe({
                    LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(ACTION_FINISHED_SUCCESS_SYNC))
                    // Cleared before startNext so the next queued entry can start; the error path
                    // does the same.
                    synchronized(queue) {
                        active = null
                        startNext()
                    }
                }, {
                    LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(ACTION_FINISHED_ERROR_SYNC))
                    synchronized(queue) {
                        active = null
                        startNext()
                    }
                    it?.printStackTrace()
                })
        } else {
            active = null
        }

    }

    companion object {

        val ACTION_GO_SYNC = "com.elmetor.ACTION_GO_SYNC_TOPIC"
        val ACTION_STARTED_SYNC = "com.elmetor.ACTION_STARTED_SYNC_TOPIC"
        val ACTION_FINISHED_SUCCESS_SYNC = "com.elmetor.ACTION_FINISHED_SYNC_TOPIC"
        val ACTION_FINISHED_ERROR_SYNC = "com.elmetor.ACTION_FINISHED_ERROR_SYNC_TOPIC"

        // All entries compare as equal
        val queue = PriorityQueue<Boolean>(1) { a, b -> compareValues(true, true) }

        /**
         * Shared by all adapter instances because it lives in the companion object.
         */
        var active: Boolean? = null

        // Interval between periodic syncs, in seconds (one day)
        const val SYNC_TIMESTAMP_IN_SECONDS = 86400L


        /**
         * Helper method to have the sync adapter sync immediately
         *
         * @param context The context used to access the account service
         */
        fun syncImmediately(context: Context, account: Account) {
            val authority = context.getString(R.string.content_authority_topic)

            // MANUAL makes the request run even if automatic sync is turned off; EXPEDITED puts it
            // ahead of other pending syncs.
            val settingsBundle = Bundle(2)
            settingsBundle.putBoolean(
                ContentResolver.SYNC_EXTRAS_MANUAL, true)
            settingsBundle.putBoolean(
                ContentResolver.SYNC_EXTRAS_EXPEDITED, true)

            ContentResolver.requestSync(
                account,
                authority,
                settingsBundle)
        }

        fun initSyncAdapter(context: Context) {
            val accountManager = context.getSystemService(Context.ACCOUNT_SERVICE) as AccountManager

            val newAccount = Account(
                context.getString(R.string.app_name), context.getString(R.string.account_type))

            var syncOnCreate: Boolean = true

            // A newly added account gets periodic sync scheduled instead of an immediate one
            if (accountManager.addAccountExplicitly(newAccount, "", null)) {
                onAccountCreated(context, newAccount)
                syncOnCreate = false
            }

            if (syncOnCreate) syncImmediately(context, newAccount)
        }


        /**
         * Helper method to schedule the sync adapter periodic execution
         */
        fun onAccountCreated(context: Context, newAccount: Account) {

            val authority = context.getString(R.string.content_authority_topic)

            // Runs about every 86400 s, that is 24 hours.
            ContentResolver.addPeriodicSync(
                newAccount,
                authority,
                Bundle.EMPTY,
                SYNC_TIMESTAMP_IN_SECONDS
            )

            // 1 marks the account syncable for this authority.
            ContentResolver.setIsSyncable(
                newAccount,
                authority,
                1
            )
            // Without calling setSyncAutomatically, the periodic sync will not be enabled.
            ContentResolver.setSyncAutomatically(
                newAccount,
                authority,
                true
            )
        }
    }
}
