/*
 * Immutable bundle of the user's level, the level names and the topics.
 */
package com.elmetor.presentation.preferences.levels_themes_settings

import com.elmetor.data.db.Topic

class LevelsAndThemesViewModel(
        val userLanguageLevel: Int,
        val languageLevels: List<String>,
        val topics: List<Topic>) {
}
