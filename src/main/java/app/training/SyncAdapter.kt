/*
 * Creates the app's account, schedules its syncs, and runs each sync by loading stored items,
 * sending each item's payload through the interactor and broadcasting start, finish or error
 * locally. Framework requests pass through a shared one-slot queue guarded by its own lock. While
 * a run is active, currentSync is non-null; null means idle. A run ends by clearing currentSync
 * and draining the queue, so a request that arrived mid-run starts next.
 */
package app.training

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

class SyncAdapter(context: Context, autoInitialize: Boolean) : AbstractThreadedSyncAdapter(context, autoInitialize) {

    companion object {
        /**
         * Shared by all instances, and enqueueSync starts work only while this is null.
         */
        var currentSync: Boolean? = null

        var actionGoSync = "com.elmetor.ACTION_GO_SYNC"
        var actionStartedSync = "com.elmetor.ACTION_STARTED_SYNC"
        var actionFinishedSync = "com.elmetor.ACTION_FINISHED_SYNC"
        var actionFinishedErrorSync = "com.elmetor.ACTION_FINISHED_ERROR_SYNC"

        // All entries share the same priority
        val pendingQueue: PriorityQueue<Boolean> = PriorityQueue(1, compareBy<Boolean> { true })

        // A newly added account gets periodic sync; an existing one is synced right away
        fun createAccount(context: Context) {
            val accountManager = context.getSystemService(Context.ACCOUNT_SERVICE) as AccountManager
            val account = Account(context.getString(R.string.app_name), context.getString(R.string.account_type))

            // This returns false when the account already exists or cannot be added, and in either
            // case an immediate sync is requested instead of periodic setup.
            val isAccountCreated = accountManager.addAccountExplicitly(account, "", null)

            if (isAccountCreated) {
                SyncAdapter.configurePeriodicSync(context, account)
            }

            if (!isAccountCreated) {
                SyncAdapter.requestImmediateSync(context, account)
            }
        }

        fun configurePeriodicSync(context: Context, account: Account) {
            // The period is in seconds: 24 * 60 * 60 = 86,400, which is one day.
            val DAY = 24 * 60 * 60 * 1L

            ContentResolver.addPeriodicSync(account, context.getString(R.string.content_authority), Bundle.EMPTY, DAY)
            ContentResolver.setIsSyncable(account, context.getString(R.string.content_authority), 1)
            ContentResolver.setSyncAutomatically(account, context.getString(R.string.content_authority), true)
        }


        public fun requestImmediateSync(context: Context, account: Account) {
            val bundle = Bundle(2)
            // The expedited and manual flags ask the framework to run this sync promptly instead
            // of waiting for its normal schedule.
            bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true)
            bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true)
            ContentResolver.requestSync(account, context.getString(R.string.content_authority), bundle)
        }
    }

    init {
        App.component().inject(this)
    }

    @Inject lateinit var interactor: Interactor

    override fun onPerformSync(account: Account?, extras: Bundle?, authority: String?, provider: ContentProviderClient?, syncResult: SyncResult?) {
        // This only hands the request to the queue; the Rx chain runs asynchronously, so the
        // method returns before the sync work completes.
        enqueueSync(true)
    }

    fun enqueueSync(sync: Boolean) {
        synchronized(pendingQueue) {
            // At most one request is kept pending, so repeated requests during a run collapse into
            // a single follow-up run.
            if (pendingQueue.size < 1)
                pendingQueue.add(sync)

            if (currentSync == null)
                processQueue()
        }
    }

    private fun processQueue() {
        if (!pendingQueue.isEmpty()) {
            // The run is marked active before it starts, so later enqueueSync calls only queue.
            currentSync = pendingQueue.poll()
            startSync()
        }
    }

    private fun startSync() {
        // When there is nothing to sync, no broadcast is sent and the adapter goes straight back
        // to idle.
        if (interactor.hasItems()) {
            interactor.loadItems()
                    .flatMap(SyncItemMapper)
                    .flatMap { syncItem -> interactor.sync(syncItem.payload) }
                    .toList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { s -> LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(actionStartedSync)) }
                    .subscribe(
                            { _ ->
                                run {
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(actionFinishedSync))
                                    // Clearing currentSync and draining under the queue lock lets
                                    // a request queued during this run start next.
                                    synchronized(pendingQueue) {
                                        currentSync = null
                                        processQueue()
                                    }
                                }
                            },
                            { t ->
                                run {
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(actionFinishedErrorSync))
                                    synchronized(pendingQueue) {
                                        currentSync = null
                                        processQueue()
                                    }
                                }
                                if (t != null) t.printStackTrace()
                            }
                    );
        } else {
            currentSync = null
        }
    }
}
