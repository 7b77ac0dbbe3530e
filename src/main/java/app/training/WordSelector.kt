/*
 * Builds the list of words a user may pick for training and tracks which ones were picked.
 * createViewMode gathers enabled, unmastered words with no progress from the selected topics at
 * the user's level, shuffles them into wordsForSelection and wraps a WordsSelection summary in
 * bms.aO. selectWord indexes into that list, so it depends on createViewMode having run first.
 * addSelectedWord and removeSelectedWord change the collection returned by
 * trainingCache.getUniqueWords, which getSelectedWords copies out, and topic data is written back
 * through topicsDataSource.
 */
package app.training

import app.training.AppPreferences
import app.training.ProgressSource
import app.training.TopicsDataSource
import app.training.TrainingCache
import app.training.UserRepository
import app.training.bms

class WordSelector(preferences: AppPreferences,
                   private val languageLevels: List<String>,
                   private val topicsDataSource: TopicsDataSource,
                   private val userDataSource: UserRepository,
                   private val trainingCache: TrainingCache,
                   private val progressDataSource: ProgressSource) {

    private val learningWordsInDay: Int by preferences.learningWordsInDayPreference()
    /**
     * Filled only by createViewMode; positions given to selectWord refer to the order of its
     * latest shuffle.
     */
    private val wordsForSelection by lazy {
        arrayListOf<Word>()
    }

    fun createViewMode(): bms<WordsSelection> {
        // A null level falls back to 1; the value later serves as a 1-based index into
        // languageLevels, so it must lie between 1 and that list's size.
        val wordsLevel = userDataSource.getUser().level ?: 1

        val allTopics = topicsDataSource.getSelectedTopics()

        // Cleared before refilling so a second call replaces the previous list instead of
        // appending to it.
        wordsForSelection.clear()
        wordsForSelection.addAll(pickWords(wordsLevel, allTopics))

        val uniqueWordsCount = trainingCache.getUniqueWords().size

        // Example: level 2 takes languageLevels[1] as its label.
        val state = WordsSelection(
                languageLevels[wordsLevel - 1],
                allTopics.size,
                trainingCache.getCountWord2(),
                wordsForSelection,
                uniqueWordsCount)

        return bms.aO(state)
    }

    fun selectWord(position: Int) {
        // Throws IndexOutOfBoundsException when position is outside the current list, for example
        // before createViewMode has run.
        val word = wordsForSelection[position]
        topicsDataSource.updateWord(word)
    }

    fun addSelectedWord(
        word: Word,
        callback: () -> Unit,
        callbackContinue: () -> Unit
    ) {
        trainingCache.getUniqueWords().add(word)

        // Example: with getCountWord2() at 10, adds one to nine call callbackContinue and the
        // tenth calls callback; once the count is reached, each further add also calls callback.
        if (trainingCache.getUniqueWords().size >= trainingCache.getCountWord2()) {
            callback.invoke()
        } else {
            callbackContinue.invoke()
        }
    }

    fun removeSelectedWord(word: Word): Boolean {
        // Returns false and touches nothing when the word was not selected; otherwise writes the
        // word back before removing it.
        if (trainingCache.getUniqueWords().contains(word)) {
            topicsDataSource.updateWord(word)
            trainingCache.getUniqueWords().remove(word)
            return true
        }

        return false
    }

    //слова всех тем, доступные для выбора на текущем уровне
    private fun pickWords(wordsLevel: Int, allTopics: List<Topic>): List<Word> {

        val allTopicsWords = allTopics
                .flatMap { getEnabledWords(it) }
                .filter { filterByLevel(wordsLevel, it) }

        return ListShuffler.shuffle(allTopicsWords.toList())
    }

    private fun getEnabledWords(topic: Topic): List<Word> {
        // A word is offered only if it is enabled, not mastered and has no recorded progress.
        return topic.words.filter { it.enabled && !it.isMastered() }
                .filter { !progressDataSource.hasProgress(it) }
    }

    private fun filterByLevel(wordsLevel: Int, word: Word): Boolean {
        // Below level 5 only exact matches pass; at 5 or above, level-4 words pass too, so level 6
        // accepts words of levels 6 and 4.
        return if (wordsLevel < 5)
            word.level == wordsLevel
        else
            word.level == wordsLevel || word.level == 4
    }

    fun getSelectedWords(): List<Word> {
        // Returns a copy, so callers cannot change the cache through the returned list.
        return trainingCache.getUniqueWords().toList()
    }

    fun updateWords(list: List<Word>) {
        topicsDataSource.updateWords(list)
    }
}
