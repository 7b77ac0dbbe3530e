/*
 * Connects the level and topic settings screen to SettingsUseCase. onStart loads the user's level,
 * the available levels and the topics and pushes them to the view. Level and topic choices are
 * forwarded to the use case. A topic change also requests storage permissions and may start the
 * speech sync adapter.
 */
package com.elmetor.presentation.preferences.levels_themes_settings

import android.Manifest
import android.app.Activity
import com.elmetor.data.db.Topic
import com.elmetor.data.service.speech.SpeechSyncAdapter
import com.elmetor.data.service.speech.SyncAdapterCase
import com.elmetor.domain.SettingsUseCase
import com.tbruyelle.rxpermissions2.RxPermissions
import javax.inject.Inject

class LevelsAndThemesPresenter @Inject constructor(private val interactor: SettingsUseCase, val syncAdapterCase: SyncAdapterCase) : LevelsAndThemesSettingsContract.Presenter {

    /**
     * attachView must run before onStart or a topic selection, or this lateinit access throws.
     */
    private lateinit var view : LevelsAndThemesSettingsContract.View

    override fun attachView(view: LevelsAndThemesSettingsContract.View) {
        this.view = view
    }

    override fun onStart() {
        val model = interactor.loadTopicsAndLevelsWithUserLevel()
        view.showLevelsAndThemes(model.userLanguageLevel, model.languageLevels, model.topics)
    }

    override fun onStop() {

    }

    override fun onLanguageLevelSelected(level: String) {
        interactor.levelChanged(level)
    }

    override fun onThemesSelected(theme: Topic, selected: Boolean) {
        interactor.topicSelectionChanged(theme, selected)
        // Sync starts on every topic toggle, whether the topic was selected or deselected.
        startSync()
    }

    private fun startSync() {
        val ctx = view.ctx()
        // The view's context must be an Activity, or this cast throws a ClassCastException.
        val rxPermissions = RxPermissions(ctx as Activity)
        val downloadContent = { granted: Boolean? ->
            if (granted!! && syncAdapterCase.existDatabase()) {
                SpeechSyncAdapter.initSyncAdapter(ctx)
            }
        }
        // Errors from the permission request are ignored, so a failure leaves sync unstarted
        // without notice.
        val emptyError = {t: Throwable? -> }
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(downloadContent, emptyError)
    }
}
