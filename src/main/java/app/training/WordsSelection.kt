/*
 * Read-only holder of the level, lesson, counts and candidate words for one selection round.
 */
package app.training

class WordsSelection(
    val userLanguageLevel: String,
    val lessonId: Int,
    val requiredCount: Int,
    val wordsForSelecting: List<Word>,
    val chosenCount: Int
)
