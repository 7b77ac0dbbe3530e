/*
 * Backs the onboarding flow, where the user picks a language level, topics and a native language.
 * Level changes go to both the user record and topic grouping, while language, onboarding and A/B
 * values are read and written through properties that delegate to AppPreferences. It also checks
 * whether the default Realm holds data and lists the app locales that have their own translations.
 */
package com.elmetor.domain

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics
import com.elmetor.R
import com.elmetor.data.AppPreferences
import com.elmetor.data.db.LearningProgressDataSource
import com.elmetor.data.db.Topic
import com.elmetor.data.db.TopicsDataSource
import com.elmetor.data.db.UserDataSource
import com.elmetor.domain.analytics.FacebookAnalytics
import com.elmetor.util.getAppLanguages
import io.realm.Realm
import java.util.Locale
import java.util.Random
import javax.inject.Inject
import javax.inject.Named

class OnBoardingCase @Inject constructor(private val context: Context,
                                         @Named("languageLevelsDescription") private val languageLevels: List<String>,
                                         private val userDataSource: UserDataSource,
                                         private val topicsDataSource: TopicsDataSource,
                                         private val progressDataSource: LearningProgressDataSource,
                                         private val preferences: AppPreferences,
                        private val analytics: FacebookAnalytics) {


    /**
     * Each delegated property reads from and writes to AppPreferences on every access, so values
     * persist without a separate save call.
     */
    private var nativeLanguage: String by preferences.nativeLanguage
    private var isOnBoardingShowing: Boolean by preferences.isOnBoardingShowing
    private var abGroup: Int by preferences.abGroup
    val isFirstLaunch: Boolean by preferences.isFirstLaunch

    fun getTopics(): List<Topic> {
        val result = topicsDataSource.getAllTopics()
        return result
    }

    fun levelChanged(level: String) {
        // Levels are stored 1-based: with levels [a, b, c], "b" becomes 2. A level not in the list
        // gives indexOf -1, so it is stored as 0.
        val levelIndex = languageLevels.indexOf(level) + 1
        userDataSource.setUserLanguageLevel(levelIndex)
        topicsDataSource.selectGroupByLevel(levelIndex)
    }

    fun getUserLevel() = userDataSource.getUser().languageLevel

    fun languageChange(language: String) {
        // Matches on the visible text and stores that entry's locale. If no entry matches, the
        // stored language stays unchanged.
        getAppLanguages(nativeLanguage).find { it.text == language }?.let {
            nativeLanguage = it.locale
        }
    }

    fun setShowingOnBoard(isShow: Boolean) {
        isOnBoardingShowing = isShow
    }

    fun existDatabase(): Boolean {
        // Opens the default Realm only for this check and closes it before returning.
        val realm = Realm.getDefaultInstance()
        val result = !realm.isEmpty
        realm.close()
        return result
    }


    // A locale counts as translated when its "language" string differs from the default resources
    @SuppressLint("PrivateResource")
    fun getTranslatedAppLanguages(): MutableList<Language> {
        val listAppLocales = mutableListOf<Language>()
        val appDefaultLang = nativeLanguage
        val metrics = DisplayMetrics()
        val res = context.resources
        val conf = Configuration(res.configuration)

        // Walks every locale in the app's assets and builds two Resources per locale: one for that
        // locale and one for the empty default locale.
        for (loc: String in res.assets.locales) {
            val locale = Locale(loc)
            // This mutates a copy of the configuration taken from the context's resources. Each
            // Resources built from it reads R.string.language in one locale.
            conf.locale = locale
            val res = Resources(context.assets, metrics, conf)
            val localeString = res.getString(R.string.language)
            // The entry's label is the locale's name written in its own language.
            val localeDefaultString = locale.getDisplayName(locale)
            conf.locale = Locale("")
            val defaultRes = Resources(context.assets, metrics, conf)
            val defaultString = defaultRes.getString(R.string.language)
            // The current native language is always listed and flagged true, even if it has no
            // translation of its own.
            if (loc == appDefaultLang) {
                listAppLocales.add(Language(loc, null, localeDefaultString, true))
            } else {
                // Other locales are listed only when their "language" string differs from the
                // default, so locales that fall back to default resources are left out.
                if (localeString != defaultString ) {
                    listAppLocales.add(Language(loc, null, localeDefaultString, false))
                }
            }
        }
        // Re-applies the context resources' own configuration and metrics after the temporary
        // Resources objects have been built.
        res.updateConfiguration(res.configuration, res.displayMetrics)
        return listAppLocales
    }

    fun changeTopicState(topic: Topic, selected: Boolean) {
        topicsDataSource.changeTopicState(topic, selected)
    }

    fun getAppLanguages() = getAppLanguages(nativeLanguage)

    fun generateAbGroup() {
        // Puts the user in group 0 or 1 with even odds, stores it, and reports the same value to
        // analytics.
        abGroup = if (Random().nextBoolean()) 1 else 0
        analytics.abGroup(abGroup)
    }
}
