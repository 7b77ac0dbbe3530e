/*
 * Exposes the app's persisted settings as Preference wrappers over the injected SharedPreferences,
 * each pairing a fixed key with a default value. Properties use custom getters and the functions
 * build their wrapper on every call, so each access creates a fresh wrapper instead of caching
 * one. The key string, not the member name, is what ties a wrapper to its stored data.
 */
package com.elmetor.data

import android.content.Context
import android.content.SharedPreferences

import com.elmetor.domain.model.FeedSteps
import com.elmetor.util.Preference
import com.elmetor.util.readResourceAsString

import javax.inject.Inject

class AppPreferences @Inject constructor(private val context: Context,
                                         private val sharedPreferences: SharedPreferences) {

    val isFirstLaunch: Preference<Boolean>
        get() = Preference(sharedPreferences, "isFirstLaunch", true)

    val regDate: Preference<Long>
        get() = Preference(sharedPreferences, "regDate", 0L)

    val abGroup: Preference<Int>
        get() = Preference(sharedPreferences, "abGroup", 0)

    val targetLanguage: Preference<String>
        get() = Preference(sharedPreferences, "targetLanguage", "en")

    val nativeLanguage: Preference<String>
        get() = Preference(sharedPreferences, "nativeLanguage", "ru")

    val revision: Preference<Int>
        get() = Preference(sharedPreferences, "revision", 0)

    val appVersion: Preference<Int>
        get() = Preference(sharedPreferences, "appVersion", 0)

    val appType: Preference<String>
        get() = Preference(sharedPreferences, "appType", "general")

    val learningWordsInDayCount: Preference<Int>
        get() = Preference(sharedPreferences, "learningWordsInDayCount", 8)

    val isFirstLaunchToday: Preference<Boolean>
        get() = Preference(sharedPreferences, "isFirstLaunchToday", true)

    /**
     * The default is the text of a bundled JSON resource. It is read on every call, because the
     * argument is evaluated before the Preference is built, even when a value is already stored.
     */
    fun configurationResponse(): Preference<String> =
            Preference(sharedPreferences, "configurationResponse", readResourceAsString(context,"json/configuration_response.json"))

    val statisticLevel: Preference<Int>
        get() = Preference(sharedPreferences, "statisticLevel", 1)

    val isOnBoardingShowing: Preference<Boolean>
        get() = Preference(sharedPreferences, "isOnBoardingShowing", false)

    val isUserInputModeToday: Preference<Boolean>
        get() = Preference(sharedPreferences, "isUserInputModeToday", false)

    /**
     * The checkpoint is kept as an enum constant's name, so renaming FeedSteps constants changes
     * which strings this expects.
     */
    fun feedCheckpoint(): Preference<String> =
            Preference(sharedPreferences, "feedCheckpoint", FeedSteps.CHECK_SUBSCRIPTION.name)

    val isStatisticShowing: Preference<Boolean>
        get() = Preference(sharedPreferences, "isStatisticShowing", false)

    val intensiveTrainingWordIds: Preference<String>
        get() = Preference(sharedPreferences, "intensiveTrainingWordIds", "")

    val isRateUsAsked: Preference<Boolean>
        get() = Preference(sharedPreferences, "isRateUsAsked", false)

    /**
     * Stored under the key manualEnterMode, which differs from the function name.
     */
    fun manualEnterModeSelected(): Preference<Boolean> =
            Preference(sharedPreferences, "manualEnterMode", false)

    val reminderState: Preference<Boolean>
        get() = Preference(sharedPreferences, "reminderState", true)

    val selectedVoice: Preference<String>
        get() = Preference(sharedPreferences, "selectedVoice", "Sofia")
}
