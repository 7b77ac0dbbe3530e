/*
 * Carries the preferences screen's values; only language level and days to subscription end lack
 * defaults.
 */
package com.elmetor.presentation.preferences

class PreferenceViewModel(
        val wordsInDayCount: Int = 8,
        val userLanguageLevel: String,
        val selectedTopicsCount: Int = 0,
        val selectedVoice: String = "Sofia",
        val reminderState: Boolean = true,
        val daysToEndSubscription: Int
)
