/*
 * Builds the shuffled list of words a user may pick for learning and records the picks in the
 * shared TrainingCache. loadWordsForSelecting reads the user's level and selected topics, then
 * keeps only words that are enabled, not skipped, not already in learning and at a matching level.
 * It passes the result through shuffle, stores it in wordsForSelection and wraps it with counts
 * into a ChooseWordsViewModel. skipWord looks words up by position in that stored list, so it only
 * makes sense after a load. Picks build up in trainingCache.chosenWords until
 * countWordForSelection is reached.
 */
package com.elmetor.domain

import com.elmetor.data.AppPreferences
import com.elmetor.data.db.LearningProgressDataSource
import com.elmetor.data.db.Topic
import com.elmetor.data.db.TopicsDataSource
import com.elmetor.data.db.UserDataSource
import com.elmetor.data.db.Word
import com.elmetor.presentation.choose_words.ChooseWordsViewModel
import com.elmetor.util.shuffle

import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class WordSelectingUseCase @Inject constructor(
    preferences: AppPreferences,
    @param:Named("languageLevelsDescription") private val languageLevels: List<String>,
    private val topicsDataSource: TopicsDataSource,
    private val userDataSource: UserDataSource,
    private val trainingCache: TrainingCache,
    private val progressDataSource: LearningProgressDataSource
) {

    private val learningWordsInDay: Int by preferences.learningWordsInDayCount
    /**
     * Cleared and refilled on every load, so positions given to skipWord refer to the most recent
     * load.
     */
    private val wordsForSelection by lazy { arrayListOf<Word>() }

    fun loadWordsForSelecting(): Single<ChooseWordsViewModel> {
        val user = userDataSource.getUser()
        // A missing level falls back to 1; the level is 1-based against languageLevels, so it must
        // lie between 1 and languageLevels.size.
        val levelIndex = user.languageLevel ?: 1
        val topics = topicsDataSource.getSelectedTopics()

        wordsForSelection.clear()
        wordsForSelection.addAll(fetchTopics(levelIndex, topics))

        // Words already chosen in the cache are counted here and passed on, so the screen can show
        // progress toward the quota.
        val selectedWordInToday = trainingCache.chosenWords.size

        return Single.just(ChooseWordsViewModel(
            languageLevels[levelIndex - 1],
            topics.size,
            trainingCache.countWordForSelection,
            wordsForSelection,
            selectedWordInToday
        ))
    }

    /**
     * The position must index the list from the last loadWordsForSelecting; an index outside it
     * throws IndexOutOfBoundsException.
     */
    fun skipWord(position: Int) {
        topicsDataSource.setWordSkipped(wordsForSelection[position])
    }

    /**
     * With a quota of 5 and 4 words already chosen, the fifth add brings the size to 5 and calls
     * callback instead of callbackContinue.
     */
    fun selectWordForLearning(word: Word, callback: () -> Unit, callbackContinue: () -> Unit) {
        trainingCache.chosenWords.add(word)
        if (trainingCache.chosenWords.size >= trainingCache.countWordForSelection) {
            callback()
        } else {
            callbackContinue()
        }
    }

    /**
     * Returns true only if the word was among the chosen ones; in that case it is also marked
     * skipped before removal.
     */
    fun unSelectWordForLearning(word: Word): Boolean {
        var br = false
        if (trainingCache.chosenWords.contains(word)) {
            topicsDataSource.setWordSkipped(word)
            trainingCache.chosenWords.remove(word)
            br = true
        }
        return br
    }

    private fun fetchTopics(languageLevelIndex: Int, topics: List<Topic>) =
        arrayListOf<Word>().apply {
            topics.forEach {
                addAll(filterWordsByLanguageLevel(
                    filterWordsByEnabledNotSkipped(it), languageLevelIndex)
                )
            }
        }.shuffle()

    private fun filterWordsByEnabledNotSkipped(topic: Topic) =
        topic.words.filter {
            it.enabled && !it.skipped && !progressDataSource.wordInLearning(it)
        }

    private fun filterWordsByLanguageLevel(words: List<Word>, level: Int) =
        words.filter {
            // Below level 5 a word must carry exactly the given level; from level 5 on, the
            // given level or level 4.
            if (level < 5) {
                it.level == level
            } else {
                it.level == level || it.level == 4
            }
        }

    /**
     * Returns a new list, so changes by the caller do not touch the cache.
     */
    fun selectedWords(): MutableList<Word> = trainingCache.chosenWords.toMutableList()

    fun unSkippedWords(list: List<Word>) {
        topicsDataSource.unSkippedWords(list)
    }

    class NeedSelectMoreTopicsException : Exception()

}
