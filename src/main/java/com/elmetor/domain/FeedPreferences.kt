/*
 * Exposes the feed's persisted settings from AppPreferences as plain properties through Kotlin
 * property delegation. Some values are reshaped on the way: the onboarding flag is inverted, and
 * the intensive-training word ids are stored as a single comma-joined string.
 */
package com.elmetor.domain

import com.elmetor.data.AppPreferences
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FeedPreferences @Inject constructor(preferences: AppPreferences) {

    /**
     * The delegate objects are kept as fields, so the delegated properties below read and write
     * the same preference entries.
     */
    private val intensiveTrainingWordIdsDelegate = preferences.intensiveTrainingWordIds
    private val isRateUsAskedDelegate = preferences.isRateUsAsked
    private val learningWordsInDayDelegate = preferences.learningWordsInDayCount
    private val isFirstLaunchDelegate = preferences.isFirstLaunch
    private val isUserInputModeTodayDelegate = preferences.isUserInputModeToday
    private val isOnBoardingShowingDelegate = preferences.isOnBoardingShowing
    private val isStatisticShowDelegate = preferences.isStatisticShowing

    private var intensiveTrainingWordIdsString by intensiveTrainingWordIdsDelegate
    private var isRateUsAsked by isRateUsAskedDelegate
    private val learningWordsInDay by learningWordsInDayDelegate
    var isFirstLaunch by isFirstLaunchDelegate
    var isUserInputModeToday by isUserInputModeTodayDelegate
    private var isOnBoardingShowing by isOnBoardingShowingDelegate
    private var isStatisticShow by isStatisticShowDelegate

    val rateUsStatus get() = isRateUsAsked

    fun turnOffRateUs() {
        isRateUsAsked = true
    }

    val learnedWordsInDay get() = learningWordsInDay

    val isShowOnBoard get() = !isOnBoardingShowing

    var intensiveTrainingWordIds: List<Long>
        get() = if (intensiveTrainingWordIdsString.isBlank()) {
            emptyList()
        } else {
            // the stored string ends with a separator, so the last empty piece is dropped
            intensiveTrainingWordIdsString.split(SPLIT_SYMBOL).dropLast(1).map { it.toLong() }
        }
        set(ids) {
        // Each id is followed by a comma, so [3, 15] is stored as "3,15,", which the getter splits
        // into "3", "15", "" and trims back to [3, 15]. An empty list is stored as "", which reads
        // back as an empty list. A stored piece that is not a number makes toLong throw
        // NumberFormatException.
        intensiveTrainingWordIdsString = when {
            ids.isEmpty() -> ""
            else -> {
                StringBuilder(ids.size * 2)
                    .apply {
                        ids.forEach { id ->
                            append(id)
                            append(SPLIT_SYMBOL)
                        }
                    }
                    .toString()
            }
        }
    }

    /**
     * Only the statistics-shown flag is cleared for the new day.
     */
    fun resetNewDay() {
        isStatisticShow = false
    }

    companion object {
        const val SPLIT_SYMBOL = ","
    }

}
