/*
 * Serves the settings screens. Reads and writes the daily word count, voice and reminder flag
 * through properties delegated to AppPreferences, and updates the user's level and topic selection
 * through the data sources. Most changes also send an analytics event. It builds view models for
 * the preference and levels-and-themes screens and lists the words the user is learning.
 */
package com.elmetor.domain

import com.elmetor.data.AppPreferences
import com.elmetor.data.db.LearningProgressDataSource
import com.elmetor.data.db.Topic
import com.elmetor.data.db.TopicsDataSource
import com.elmetor.data.db.UserDataSource
import com.elmetor.data.db.VisitsDataSource
import com.elmetor.data.db.Word
import com.elmetor.domain.analytics.HotAnalytics
import com.elmetor.presentation.preferences.PreferenceViewModel
import com.elmetor.presentation.preferences.levels_themes_settings.LevelsAndThemesViewModel
import com.elmetor.util.HotAudioPlayer
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class SettingsUseCase @Inject constructor(
        @Named("languageLevelsDescription") private val languageLevels: List<String>,
        private val userDataSource: UserDataSource,
        private val topicsDataSource: TopicsDataSource,
        private val progressDataSource: LearningProgressDataSource,
        private val preferences: AppPreferences,
        private val hotAudioPlayer: HotAudioPlayer,
        private val visitsDataSource: VisitsDataSource,
        private val analytics: HotAnalytics) {

    private var learningWordsInDay: Int by preferences.learningWordsInDayCount
    private var selectedVoice: String by preferences.selectedVoice
    private var reminderState: Boolean by preferences.reminderState

    /**
     * A missing level reads as 0 here, while both view-model builders below treat it as level 1.
     */
    fun getUserLevel(): Int = userDataSource.getUser().languageLevel ?: 0

    fun loadTopicsAndLevelsWithUserLevel() = LevelsAndThemesViewModel(
            userLanguageLevel = userDataSource.getUser().languageLevel ?: 1,
            languageLevels = languageLevels,
            topics = topicsDataSource.getAllTopics())

    /**
     * On each subscription, emits one view model with values read at that moment, then completes.
     */
    fun loadPreferences(): Observable<PreferenceViewModel> = Observable.create<PreferenceViewModel> {
        emitter ->
        emitter.onNext(PreferenceViewModel(
                wordsInDayCount = learningWordsInDay,
                userLanguageLevel = languageLevels.get((userDataSource.getUser().languageLevel ?: 1) - 1),
                selectedTopicsCount = topicsDataSource.getSelectedTopics().size,
                selectedVoice = selectedVoice,
                reminderState = reminderState,
                daysToEndSubscription = 5
        ))
        emitter.onComplete()
    }

    fun getVisitsCount(): Int = visitsDataSource.visitsCount

    fun levelChanged(level: String) {
        // Same 1-based mapping as in onboarding. An unknown level is stored and reported as 0.
        val levelIndex = languageLevels.indexOf(level) + 1
        userDataSource.setUserLanguageLevel(levelIndex)
        analytics.eventScreenLevelChanged(levelIndex)
    }

    fun topicSelectionChanged(topic: Topic, state: Boolean) {
        // Only additions are reported to analytics. Removals just update the data source.
        if (state) {
            analytics.eventScreenTopicAdded(topic.id)
        }
        topicsDataSource.changeTopicState(topic, state)
    }

    fun selectVoice(voice: String): Observable<Boolean> {
        // The preference is saved before the player is asked to switch, so it holds the new voice
        // whatever the returned Observable later emits.
        selectedVoice = voice
        return hotAudioPlayer.setVoice(voice)
    }

    fun changeReminderState(state: Boolean) {
        analytics.eventScreenChangeNotification(state)
        reminderState = state
    }

    fun getSelectedWordsInDay() = learningWordsInDay

    fun changeWordsInDayCount(item: String) {
        // Takes the first space-separated token as the count, e.g. "15 words" gives 15. A
        // non-numeric first token throws NumberFormatException before anything is logged or saved.
        val count = item.split(" ")[0].toInt()
        analytics.eventScreenSettingsWordQuantity(count)
        learningWordsInDay = count
    }

    fun getAllMyWords(): List<Word> {
        val result = mutableListOf<Word>()
        // Keeps the data source's order and skips progress entries that have no word.
        progressDataSource.getLearningProgresses().forEach {
            it.word?.let { word -> result.add(word) }
        }
        return result
    }
}
