/*
 * Holds the feed's collaborators and runs its startup: onStart starts billing and registers every
 * step binding with the stepper. It then opens the main screen, redirects a user with no visits,
 * or restarts the steps, and finally requests storage permissions for sync and upload.
 * attachContext must run first, because every navigation, permission and broadcast call reads
 * context. A local broadcast receiver runs sync again when a sync request arrives.
 */
package app.training

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.elmetor.domain.model.FeedSteps
import com.elmetor.presentation.main.MainActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import app.training.Consumer

class FeedFlow(
    val navigator: ScreenNavigator,
    val preferences: Preferences,
    val stepper: FeedStepController,
    val visitsDataSource: VisitRepository,
    val progressDataSource: ProgressSource,
    val billing: Database,
    val trainingCache: TrainingCache,
    val interactor: LanguageInteractor,
    val analytics: AnalyticsReporter
) {
    /**
     * Reading this before attachContext throws UninitializedPropertyAccessException; it is cast to
     * Activity for permissions and to MainActivity for the redirect.
     */
    lateinit var context: Context

    fun attachContext(context: Context) {
        this.context = context
    }

    fun onStart() {
        billing.onStart()

        // Steps are registered before the redirect or restart below starts one.
        registerStepFlows()

        // Once the redirect flag is set, the main screen opens on every start; otherwise steps
        // restart only if redirectToMainIfNeeded declines.
        if(preferences.isRedirectedToMain()) {
            navigator.openMainScreen(context)
        } else if(!redirectToMainIfNeeded()) {
            restartSteps()
        }

        startSync()

        requestStorageForUpload()
    }

    /**
     * Requests external storage read and write permissions and asks for a sync only when both are
     * granted and the interactor allows sync; permission errors are ignored.
     */
    fun startSync() {
        val activity = context as Activity
        // A destroyed or finishing activity gets no permission request.
        if (activity == null || activity.isDestroyed || activity.isFinishing) {return}
        val rxPermissions = RxPermissions(activity)
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(Consumer {
                    if (it && interactor.isSyncAllowed()) {
                        SyncAdapter.requestSync(context)
                    }
                }, Consumer<Throwable> { })
    }

    /**
     * Same permission flow as startSync, but it requests an upload instead.
     */
    private fun requestStorageForUpload() {
        val activity = context as Activity
        if (activity == null || activity.isDestroyed || activity.isFinishing) {return}
        val rxPermissions = RxPermissions(activity)
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(Consumer {
                    if (it && interactor.isSyncAllowed()) {
                        UploadAdapter.requestUpload(context)
                    }
                }, Consumer<Throwable> { })
    }

    fun restartSteps() {
        stepper.startStep()
    }

    fun openHome() {
        navigator.openHome(context)
    }

    fun openIntro() {
        navigator.openIntro(context)
    }

    /**
     * On a first visit with no redirect yet, sets the flag, resets current and saved step to
     * STARTING, selects the tasks tab and returns true; otherwise returns false.
     */
    fun redirectToMainIfNeeded(): Boolean {

        // user has no visits, redirect him back to the main screen
        if (!preferences.isRedirectedToMain() && !visitsDataSource.hasVisits()) {
            preferences.setRedirectedToMain()
            stepper.setCurrentStep(FeedSteps.STARTING)
            stepper.saveStep(FeedSteps.STARTING)

            val mainActivity = context as MainActivity
            mainActivity.selectTasksTab()
            return true
        }

        return false
    }

    private fun registerStepFlows() {
        registerEarlyStepFlows(this)

        registerAllSteps(this)

        registerDaySteps(this)

        registerIntensiveSteps(this)
        registerCheckSteps(this)
        StepRegistry.registerSteps(this)
        registerSteps(this)
        RepetitionFlow.registerStages(this)
        registerSteps()

        registerExtraSteps()
        registerAdditionalSteps()

        TomorrowStepRegistry.registerTomorrowSteps(this)

        SecondaryStepRegistry.registerSecondarySteps(this)

        registerRemainingSteps()
    }

    /**
     * Listens for the four sync actions; a failure to register is printed and swallowed.
     */
    fun registerSyncReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(SyncAdapter.syncStartedAction())
        intentFilter.addAction(SyncAdapter.syncProgressAction())
        intentFilter.addAction(SyncAdapter.syncFinishedAction())
        intentFilter.addAction(SyncAdapter.syncRequestAction())

        try {
            LocalBroadcastManager.getInstance(context).registerReceiver(syncReceiver, intentFilter)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun onDestroy() {
        billing.onDestroy()
    }

    fun unregisterSyncReceiver() {
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(syncReceiver)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Only a sync request has an effect, running startSync again; the started, progress and
     * finished actions are ignored.
     */
    private val syncReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                SyncAdapter.syncStartedAction() -> {
                }
                SyncAdapter.syncProgressAction() -> {
                }
                SyncAdapter.syncFinishedAction() -> {
                }
                SyncAdapter.syncRequestAction() -> startSync()
            }
        }
    }

    /**
     * Returns billing's answer unchanged.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return billing.handleActivityResult(requestCode, resultCode, data)
    }
}
