/*
 * Checks whether the default Realm holds any data, and pulls topics from the remote source, saving
 * them only when the server's version is newer than the stored revision. The revision lives in
 * preferences through property delegation, so it persists between runs.
 */
package com.elmetor.data.service.topics

import android.content.Context

import com.elmetor.data.AppPreferences
import com.elmetor.data.db.DictionaryDataSource
import com.elmetor.data.db.LearningProgressDataSource
import com.elmetor.data.db.TopicsDataSource
import com.elmetor.data.db.UserDataSource
import com.elmetor.data.server.RemoteDataSource

import io.reactivex.Observable
import io.realm.Realm

import javax.inject.Inject

class TopicSyncCase @Inject constructor(
    private val context: Context,
    private val userDataSource: UserDataSource,
    private val topicsDataSource: TopicsDataSource,
    private val progressDataSource: LearningProgressDataSource,
    private val preferences: AppPreferences,
    private val remoteDataSource: RemoteDataSource,
    private val dictionaryDataSource: DictionaryDataSource
){

    fun existDatabase(): Boolean {
        // Opens the default Realm just for this check and closes it before returning, so no
        // instance is left open.
        with(Realm.getDefaultInstance()) {
            val result = isEmpty()
            close()
            return !result
        }
    }

    var revision: Int by preferences.revision

    fun updateTopic(): Observable<Boolean> {

        return remoteDataSource.loadTopics().map {

            // With a stored revision of 3, a server version of 4 stores 4 and saves the topics,
            // while a version of 3 or lower saves nothing.
            if (revision < it.version) {

                revision = it.version

                dictionaryDataSource.save(it.topics)

            }
            // Emits true whether or not anything was saved; load errors still reach the
            // subscriber's error path.
            true
        }

    }

}
