/*
 * Stores server topics and their words in the default Realm in one write transaction, reusing rows
 * found by primary key and creating missing ones. save returns, for each topic, the words it
 * matched or created, in input order. If mapping throws, it cancels the transaction and closes the
 * Realm before rethrowing.
 */
package com.elmetor.data.db

import com.elmetor.data.server.TopicsItem
import com.elmetor.data.server.WordsItem

import io.realm.Realm

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DictionaryDataSource @Inject constructor() {
    fun save(topics: List<TopicsItem>): List<List<Word>> {
        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        val list = try {
            mapToDbTopics(topics, realm)
        } catch (e: Throwable) {
            realm.cancelTransaction()
            realm.close()
            throw e
        }
        realm.commitTransaction()
        realm.close()
        return list
    }

    private fun mapToDbTopics(topics: List<TopicsItem>, realm: Realm): List<List<Word>> = topics.map { topic ->
        val dbTopic = realm.where(Topic::class.java).equalTo(Topic::id.name, topic.id).findFirst()
                ?: realm.createObject(Topic::class.java, topic.id).from(topic)
        // Links each word to the topic only if it is absent, so repeated saves do not duplicate
        // entries.
        mapToDbWords(topic.words, realm).onEach { if (!dbTopic.words.contains(it)) dbTopic.words.add(it) }
    }

    private fun mapToDbWords(words: List<WordsItem>, realm: Realm): List<Word> = words.map { wordServer ->
        val word = realm.where(Word::class.java).equalTo(Word::id.name, wordServer.id).findFirst()
        // An existing Word is returned unchanged, because fields are copied only on creation; for
        // example, a stored id 7 keeps its old translation.
        word
                ?: realm.createObject(Word::class.java, wordServer.id).from(wordServer)
    }

    private fun Topic.from(topicServer: TopicsItem): Topic {
        this.originalName = topicServer.original
        this.translatedName = topicServer.translated
        this.enabled = topicServer.enabled
        this.order = topicServer.order
        return this
    }

    private fun Word.from(wordServer: WordsItem): Word {
        // Null text becomes an empty string, because HotMigration marks translation and writing as
        // required.
        this.translation = wordServer.translation ?: ""
        this.transcription = wordServer.transcription
        this.writing = wordServer.writing ?: ""
        this.enabled = wordServer.enabled
        this.level = wordServer.level
        return this
    }
}
