/*
 * Realm queries and writes over topics and words on the calling thread's default Realm. Reads
 * return live results from an open instance, while writes wrap one change in a transaction and
 * then close it. The distractor helpers draw from the target word's own topic and fall back to all
 * enabled words when that pool is too small. Level selection maps a level to fixed topic ids and
 * rewrites every topic's selected flag.
 */
package com.elmetor.data.db

import com.elmetor.util.shuffle
import io.realm.Realm
import io.realm.kotlin.where
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TopicsDataSource
@Inject constructor() {

    fun getAllTopics(): List<Topic> {
        val realm = Realm.getDefaultInstance()
        // The Realm stays open here because the returned results are live and tied to it.
        return realm.where<Topic>()
            .equalTo("enabled", true)
            .findAll()
    }

    fun changeTopicState(topic: Topic, state: Boolean) {
        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        topic.selected = state
        realm.commitTransaction()
        realm.close()
    }

    fun getSelectedTopics(): List<Topic> {
        val realm = Realm.getDefaultInstance()

        return realm.where<Topic>()
            .equalTo("selected", true)
            .findAll()
    }

    fun getTopicByWord(word: Word): Topic {
        val realm = Realm.getDefaultInstance()

        // Matches the topic whose words list contains this id, and throws if no topic does.
        return realm.where<Topic>()
            .equalTo("words.id", word.id)
            .findFirst()!!
    }

    fun selectTopicsAndUnSelectOthers(ids: Array<Long>): List<Unit> {
        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        val topics = realm.where<Topic>().findAll()
        // Sets every topic's flag: with ids [57, 47], topics 57 and 47 become selected and all
        // others unselected, and the result holds one Unit per topic.
        val result = topics.map { topic ->
            topic.selected = ids.contains(topic.id)
        }
        realm.commitTransaction()
        realm.close()
        return result
    }

    fun setWordSkipped(word: Word) {
        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        word.skipped = true
        realm.commitTransaction()
        realm.close()
    }

    fun getDifferentWordsFromSameTopic(word: Word): List<Word> {
        val realm = Realm.getDefaultInstance()
        val topic = realm.where<Topic>()
            .equalTo("words.id", word.id)
            .findFirst()!!

        // This filter runs in memory and keeps enabled words that share neither writing nor
        // translation with the given word.
        return topic.words
            .filter { it.enabled &&
                    it.writing != word.writing &&
                    it.translation != word.translation }
    }

    fun getDifferentWords(word: Word): List<Word> {
        val realm = Realm.getDefaultInstance()
        return realm.where<Word>()
            .equalTo("enabled", true)
            .notEqualTo("writing", word.writing)
            .notEqualTo("translation", word.translation)
            .findAll()
    }

    fun getWrongTranslation(word: Word): String {
        var words = getDifferentWordsFromSameTopic(word)

        // Falls back to all enabled words when the topic has none, and if that list is also empty,
        // get(0) throws.
        if (words.isEmpty()) {
            words = getDifferentWords(word)
        }

        return words.shuffle().get(0).translation
    }

    fun getThreeWrongWriting(word: Word): List<String> {
        var words = getDifferentWordsFromSameTopic(word)

        // Same-topic words are preferred, but with fewer than three the global pool is used, and
        // take(3) may still return fewer.
        if (words.size < 3) {
            words = getDifferentWords(word)
        }

        return words.shuffle().take(3).map { it.writing }
    }

    fun getThreeWrongTranslation(word: Word): List<String> {
        var words = getDifferentWordsFromSameTopic(word)

        if (words.size < 3) {
            words = getDifferentWords(word)
        }

        return words.shuffle().take(3).map { it.translation }
    }

    fun unSkippedWords(list: List<Word>) {
        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        list.forEach { word -> word.skipped = false }
        realm.commitTransaction()
        realm.close()
    }

    fun selectGroupByLevel(languageLevel: Int) {
        // A level outside 1 to 5 gives an empty array, so every topic ends up unselected.
        selectTopicsAndUnSelectOthers(getSelectedTopicsByLanguageLevel(languageLevel))
    }

    // Ids of the topics preselected for each language level
    private fun getSelectedTopicsByLanguageLevel(level: Int): Array<Long> {
        return when(level) {
            1 -> arrayOf(57, 47, 41, 35, 68)
            2 -> arrayOf(39, 57, 47, 41, 35, 68)
            3 -> arrayOf(39, 57, 47, 41, 36, 46)
            4 -> arrayOf(47, 39, 36, 46, 60)
            5 -> arrayOf(47, 39, 36, 71, 60)
            else -> arrayOf()
        }
    }
}
