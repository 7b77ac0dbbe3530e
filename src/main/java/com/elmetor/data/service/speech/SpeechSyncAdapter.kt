/*
 * Runs a background sync that downloads a file for each topic, triggered by the Android sync
 * framework and reported to the app through local broadcasts. The companion object registers the
 * account, schedules a daily periodic sync or requests an immediate one, and holds the queue and
 * active flag that every adapter instance shares. onPerformSync pushes a request, and startNext
 * polls it and starts the Rx chain. Both of that chain's handlers clear active and call startNext
 * again under the queue lock, so runs do not overlap.
 */
package com.elmetor.data.service.speech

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

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.PriorityQueue

import javax.inject.Inject

class SpeechSyncAdapter(context: Context, autoInitialize: Boolean) :
    AbstractThreadedSyncAdapter(context, autoInitialize) {

    companion object {
        /**
         * 24 * 60 * 60 = 86400 seconds, used as the periodic sync interval, so the sync repeats
         * about once a day.
         */
        const val SYNC_TIMESTAMP_IN_SECONDS: Long = 24 * 60 * 60
        /**
         * null means no sync is running; while a run is active, this holds the value polled from
         * the queue.
         */
        var active: Boolean? = null
        /**
         * This holds at most one pending request, because pushTask adds only when the queue is
         * empty.
         */
        val queue: PriorityQueue<Boolean> = PriorityQueue(
            1, kotlin.Comparator<Boolean> { f, s -> compareValues(true, true) })

        /**
         * These are the action names of the local broadcasts sent during a sync; their setters are
         * private, so only the companion can change them.
         */
        var ACTION_GO_SYNC = "com.elmetor.ACTION_GO_SYNC"
            private set
        var ACTION_STARTED_SYNC = "com.elmetor.ACTION_STARTED_SYNC"
            private set
        var ACTION_FINISHED_SUCCESS_SYNC = "com.elmetor.ACTION_FINISHED_SYNC"
            private set
        var ACTION_FINISHED_ERROR_SYNC = "com.elmetor.ACTION_FINISHED_ERROR_SYNC"
            private set

        fun initSyncAdapter(context: Context) {
            val accountManager = context.getSystemService(Context.ACCOUNT_SERVICE)
    as AccountManager
            val newAccount = Account(
                context.getString(R.string.app_name),
                context.getString(R.string.account_type)
            )

            // addAccountExplicitly returns false when it cannot add the account, for example when
            // it already exists. So the first run sets up periodic sync, and later runs request a
            // sync at once.
            if (accountManager.addAccountExplicitly(newAccount, "", null)) {
                onAccountCreated(context, newAccount)
            } else {
                syncImmediately(context, newAccount)
            }
        }

        fun onAccountCreated(context: Context, newAccount: Account) {
            val authority = context.getString(R.string.content_authority)

            // An empty bundle and 86400 seconds schedule a daily sync with no extras.
            ContentResolver.addPeriodicSync(newAccount,
                authority,
                Bundle.EMPTY,
                SYNC_TIMESTAMP_IN_SECONDS)

            // Marks the account as syncable (1) and lets the system sync it automatically.
            ContentResolver.setIsSyncable(newAccount, authority, 1)
            ContentResolver.setSyncAutomatically(newAccount, authority, true)
        }

        fun syncImmediately(context: Context, newAccount: Account) {
            val authority = context.getString(R.string.content_authority)
            // The expedited and manual flags ask the framework to run this sync now, ignoring
            // backoff and the auto-sync setting.
            val settingsBundle = Bundle(2).apply {
                putBoolean(
                    ContentResolver.SYNC_EXTRAS_EXPEDITED,
                    true
                )
                putBoolean(
                    ContentResolver.SYNC_EXTRAS_MANUAL,
                    true
                )
            }

            ContentResolver.requestSync(
                newAccount,
                authority,
                settingsBundle
            )
        }
    }

    @Inject
    lateinit var interactor: SyncAdapterCase
    var disposable: CompositeDisposable? = null

    init {
        // Dagger fills interactor here, before any sync can reach startSync.
        App.appComponent.inject(this)
    }

    /**
     * When a request is already queued, the new one is dropped. When nothing is running, it starts
     * at once; otherwise the handler of the finishing run picks it up.
     */
    fun pushTask(syncResult: Boolean) {
        synchronized(queue) {
            if (queue.size < 1) {
                queue.add(syncResult)
            }

            if (active == null) {
                startNext()
            }
        }
    }

    override fun onPerformSync(account: Account?,
                               extras: Bundle?,
                               authority: String?,
                               provider: ContentProviderClient?,
                               syncResult: SyncResult?) {
        // This returns as soon as the chain is subscribed, and the downloads continue after it
        // returns.
        pushTask(true)
    }

    /**
     * This is called with the lock already held by pushTask or the handlers. JVM monitors are
     * reentrant, so the nested synchronized block does not block.
     */
    private fun startNext() {
        synchronized(queue) {
            if (!queue.isEmpty()) {
                active = queue.poll()
                startSync()
            }
        }
    }

    /*
    ** SYNC PROCESS
     */
    private fun startSync() {

        // Without a database there is nothing to sync, and clearing active lets the next pushTask
        // start a run.
        if (!interactor.existDatabase()) {
            active = null
            return
        }

        // concatMap downloads topics one at a time in list order, and toList waits for all of
        // them, so a single success broadcast follows the last download. Any failure goes to the
        // error handler instead.
        interactor.getListTopics()
            .flatMap { Observable.fromIterable(it) }
            .concatMap { listTopic ->
                interactor.downloadFile(listTopic.idTopic)
            }
            .toList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { LocalBroadcastManager
                .getInstance(context).sendBroadcast(
                    Intent(SpeechSyncAdapter.ACTION_STARTED_SYNC)) }
            .subscribe({
                // Clearing active and calling startNext under the lock lets a request that was
                // queued during this run start next.
                LocalBroadcastManager.getInstance(context).sendBroadcast(
                    Intent(SpeechSyncAdapter.ACTION_FINISHED_SUCCESS_SYNC))
                synchronized(queue) {
                    active = null;
                    startNext()
                }
            }, {
                // An error ends the run the same way, so a failed download does not stop later
                // syncs from starting.
                LocalBroadcastManager.getInstance(context).sendBroadcast(
                    Intent(SpeechSyncAdapter.ACTION_FINISHED_ERROR_SYNC))
                synchronized(queue) {
                    active = null;
                    startNext()
                }
                it?.printStackTrace()
            })
    }
}
