/*
 * Immutable holder of the selected level, the level labels and the topics.
 */
package app.training

class SettingsSnapshot(
    val selectedLevel: Int,
    val languageLevels: List<String>,
    val topics: List<Topic>)
