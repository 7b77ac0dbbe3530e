/*
 * Drives the feed screen of the main activity. On start it calls the step-building functions from
 * each feed package, then opens onboarding, resets the day, or advances the stepper, and then asks
 * for storage permissions before starting the speech and topic sync adapters. It also listens for
 * local sync broadcasts and forwards billing lifecycle calls and activity results.
 * attachActivityContext must run before any other method, because the lateinit context is read
 * throughout and is cast to Activity or MainActivity.
 */
package com.elmetor.presentation.feed

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.support.v4.content.LocalBroadcastManager
import com.elmetor.data.db.LearningProgressDataSource
import com.elmetor.data.db.VisitsDataSource
import com.elmetor.data.service.speech.SpeechSyncAdapter
import com.elmetor.data.service.speech.SpeechSyncAdapter.Companion.ACTION_FINISHED_ERROR_SYNC
import com.elmetor.data.service.speech.SpeechSyncAdapter.Companion.ACTION_FINISHED_SUCCESS_SYNC
import com.elmetor.data.service.speech.SpeechSyncAdapter.Companion.ACTION_GO_SYNC
import com.elmetor.data.service.speech.SpeechSyncAdapter.Companion.ACTION_STARTED_SYNC
import com.elmetor.data.service.topics.TopicSyncAdapter
import com.elmetor.domain.Billing
import com.elmetor.domain.FeedPreferences
import com.elmetor.domain.OnBoardingCase
import com.elmetor.domain.Stepper
import com.elmetor.domain.TrainingCache
import com.elmetor.domain.analytics.HotAnalytics
import com.elmetor.domain.model.FeedSteps
import com.elmetor.presentation.base.Navigator
import com.elmetor.presentation.feed.fast_brain.addFastBrainSteps
import com.elmetor.presentation.feed.final_training.addFinalTrainingSteps
import com.elmetor.presentation.feed.finish_day.addFinishDaySteps
import com.elmetor.presentation.feed.intensive_training.addIntensiveTrainingSteps
import com.elmetor.presentation.feed.past_words.addPastWordsSteps
import com.elmetor.presentation.feed.problem_words.addProblemWordsSteps
import com.elmetor.presentation.feed.rate_us.addRateUsSteps
import com.elmetor.presentation.feed.repetition.addRepetitionSteps
import com.elmetor.presentation.feed.starting.addStartingSteps
import com.elmetor.presentation.feed.subscription.addSubscriptionSteps
import com.elmetor.presentation.feed.today_words.addTodayWordsSteps
import com.elmetor.presentation.feed.tomorrow_words.addTomorrowWordsSteps
import com.elmetor.presentation.feed.tutorial.addTutorialSteps
import com.elmetor.presentation.feed.light_training.addLightTrainingSteps
import com.elmetor.presentation.main.MainActivity
import com.elmetor.util.log
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * As a singleton, one instance outlives activity recreation, so the context field always holds
 * whatever was attached last.
 */
@Singleton
class FeedGraph @Inject constructor(
        val navigator: Navigator,
        val preferences: FeedPreferences,
        val stepper: Stepper,
        val visitsDataSource: VisitsDataSource,
        val progressDataSource: LearningProgressDataSource,
        val billing: Billing,
        val trainingCache: TrainingCache,
        val interactor: OnBoardingCase,
        val analytics: HotAnalytics
) {

    /**
     * Reading this before attachActivityContext throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    fun attachActivityContext(context: Context) {
        this.context = context
    }

    fun onStart() {
        billing.onStart()
        // This runs on every onStart, so each add...Steps function is called again whenever the
        // activity starts.
        buildSteps()
        // The onboarding flag wins outright. Otherwise onCheckNewDay runs for its side effects:
        // when it returns true (day reset), the stepper is not advanced, and when it returns
        // false, onFeedClick moves to the next step.
        when {
            preferences.isShowOnBoard -> navigator.goOnBoarding(context)
            !onCheckNewDay() -> onFeedClick()
        }
        // Both syncs start whichever branch was taken above, including while onboarding.
        startSync()
        startSyncTopics()
    }

    fun startSync() {
        // The permission request is skipped when the activity is destroyed or finishing.
        if (!(context as Activity).let { it.isDestroyed || it.isFinishing }) {
            RxPermissions(context as Activity)
                    .request(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                    .subscribe(
                            {
                                // The granted flag is true only if every requested permission was
                                // granted. The sync adapter also needs the database to exist;
                                // request errors are swallowed by the empty handler.
                                if (it && interactor.existDatabase()) {
                                    SpeechSyncAdapter.initSyncAdapter(context)
                                }
                            },
                            {

                            }
                    )
        }
    }

    /**
     * Same permission and database gate as startSync, but it starts TopicSyncAdapter and is never
     * triggered by the sync broadcast.
     */
    private fun startSyncTopics() {
        if (!(context as Activity).let { it.isDestroyed || it.isFinishing }) {
            RxPermissions(context as Activity)
                    .request(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                    .subscribe(
                            {
                                if (it && interactor.existDatabase()) {
                                    TopicSyncAdapter.initSyncAdapter(context)
                                }
                            },
                            {

                            }
                    )
        }
    }

    fun onFeedClick() = stepper.nextStep()

    fun onStatisticsClick() = navigator.goStatistics(context)

    fun onPreferencesClick() = navigator.goPreferences(context)

    /**
     * Returns true only when onboarding is not pending and visitsDataSource reports the current
     * day is not the last visit. In that case it resets the day, puts the stepper back at
     * STARTING, saves STARTING as the other checkpoint and selects the task tab. If onboarding is
     * pending, nothing changes and false is returned.
     */
    fun onCheckNewDay(): Boolean =
            if (preferences.isShowOnBoard || visitsDataSource.isCurrentDay()) false
            else {
                preferences.resetNewDay()
                stepper.replaceCurrentStep(FeedSteps.STARTING)
                stepper.saveOtherCheckPoint(FeedSteps.STARTING)
                (context as MainActivity).selectTaskTab()
                true
            }

    private fun buildSteps() {
        addFastBrainSteps()
        addFinalTrainingSteps()
        addFinishDaySteps()
        addIntensiveTrainingSteps()
        addPastWordsSteps()
        addProblemWordsSteps()
        addRateUsSteps()
        addRepetitionSteps()
        addStartingSteps()
        addSubscriptionSteps()
        addTodayWordsSteps()
        addTomorrowWordsSteps()
        addTutorialSteps()
        addLightTrainingSteps()
    }

    /**
     * Subscribes syncBroadcastReceiver to the four sync actions. Any exception is only printed, so
     * a failed registration leaves the feed without sync events. Pair this with
     * unregisterSyncEvent.
     */
    fun registerSyncEvent() {
        val syncIntentFilter = IntentFilter()
        syncIntentFilter.addAction(ACTION_STARTED_SYNC)
        syncIntentFilter.addAction(ACTION_FINISHED_SUCCESS_SYNC)
        syncIntentFilter.addAction(ACTION_FINISHED_ERROR_SYNC)
        syncIntentFilter.addAction(ACTION_GO_SYNC)
        try {
            LocalBroadcastManager.getInstance(context).registerReceiver(syncBroadcastReceiver, syncIntentFilter)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onDestroy() {
        billing.onDestroy()
    }

    fun unregisterSyncEvent() {
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(syncBroadcastReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hands the activity result to billing and passes its Boolean straight back.
     */
    fun onResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
            billing.onResult(requestCode, resultCode, data)

    // Queries the subscription state after a delay, retrying on failure; only errors are logged.
    fun checkSubs() {
        // retry(3) resubscribes to the whole chain, so up to four attempts are made, each waiting
        // the 10-second delay again. The success value is discarded.
        Observable.just(true)
                .delay(10, TimeUnit.SECONDS)
                .flatMap { billing.isSubscriptionExpired() }
                .retry(3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {

                        },
                        {
                            log(this, it.message.toString())
                        }
                )
    }

    /**
     * Of the four registered actions, only ACTION_GO_SYNC does anything; started, success and
     * error events are received and ignored.
     */
    private val syncBroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                ACTION_STARTED_SYNC -> {
                }
                ACTION_FINISHED_SUCCESS_SYNC -> {
                }
                ACTION_FINISHED_ERROR_SYNC -> {
                }
                // This restarts only the speech sync, rerunning the activity-state and permission
                // checks.
                ACTION_GO_SYNC -> startSync()
            }
        }
    }
}
