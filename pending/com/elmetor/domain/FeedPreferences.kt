package com.elmetor.domain

import com.elmetor.data.AppPreferences
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FeedPreferences @Inject constructor(preferences: AppPreferences) {

    private val intensiveTrainingWordIdsDelegate = preferences.getIntensiveTrainingWordIds()
    private val isRateUsAskedDelegate = preferences.isRateUsAsked()
    private val learningWordsInDayDelegate = preferences.getLearningWordsInDayCount()
    private val isFirstLaunchDelegate = preferences.isFirstLaunch()
    private val isUserInputModeTodayDelegate = preferences.isUserInputModeToday()
    private val isOnBoardingShowingDelegate = preferences.isOnBoardingShowing()
    private val isStatisticShowDelegate = preferences.isStatisticShowing()

    private var intensiveTrainingWordIdsString by intensiveTrainingWordIdsDelegate
    private var isRateUsAsked by isRateUsAskedDelegate
    private val learningWordsInDay by learningWordsInDayDelegate
    var isFirstLaunch by isFirstLaunchDelegate
    var isUserInputModeToday by isUserInputModeTodayDelegate
    private var isOnBoardingShowing by isOnBoardingShowingDelegate
    private var isStatisticShow by isStatisticShowDelegate

    fun getRateUsStatus() = isRateUsAsked

    fun turnOffRateUs() {
        isRateUsAsked = true
    }

    fun getLearnedWordsInDay() = learningWordsInDay

    fun isShowOnBoard() = !isOnBoardingShowing

    fun getIntensiveTrainingWordIds(): List<Long> {
        return if (intensiveTrainingWordIdsString.isBlank()) {
            emptyList()
        } else {
            // the stored string ends with a separator, so the last empty piece is dropped
            intensiveTrainingWordIdsString.split(SPLIT_SYMBOL).dropLast(1).map { it.toLong() }
        }
    }

    fun setIntensiveTrainingWordIds(ids: List<Long>) {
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

    fun resetNewDay() {
        isStatisticShow = false
    }

    companion object {
        const val SPLIT_SYMBOL = ","
    }

}
