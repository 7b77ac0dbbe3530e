/*
 * Builds a file Uri for a word's pre-stored speech audio, picking a folder and file name from the
 * selected voice and the word's topic, and falls back to Uri.EMPTY whenever no usable file
 * results.
 */
package com.elmetor.domain

import android.app.Activity
import android.net.Uri
import com.elmetor.data.AppPreferences
import com.elmetor.data.db.Topic
import com.elmetor.data.db.TopicsDataSource
import com.elmetor.data.db.Word
import io.reactivex.Observable
import java.io.File
import javax.inject.Inject

class SpeechUseCase @Inject constructor(
    preferences: AppPreferences,
    private val topicsDataSource: TopicsDataSource,
) {
    /**
     * Read through the preference delegate on each access, so every call sees whatever value that
     * delegate returns at that moment.
     */
    private val voice: String by preferences.selectedVoice

    fun getTopic(word: Word): Topic {
        return topicsDataSource.getTopicByWord(word)
    }

    // Resolves the word's mp3 for the selected voice from app-private storage, which needs no
    // permission; emits Uri.EMPTY when the file is missing or an error occurs.
    fun getWordSpeechFile(activity: Activity, word: Word): Observable<Uri> {
        return Observable.just(true)
            .map { granted ->
                if (granted) {
                    // Only the exact string "Alex" maps to prefix M; any other voice name maps to
                    // F.
                    val voicePart = if (voice == "Alex") "M" else "F"
                    val topic = getTopic(word)
                    // For voice Alex, topic id 3 and word id 42 this yields
                    // filesDir/hot8files/M3/M42.mp3.
                    val path = "${activity.filesDir.absolutePath}/hot8files/$voicePart${topic.id}/$voicePart${word.id}.mp3"
                    val file = File(path)
                    if (file.exists()) {
                        Uri.parse("file:${file.absolutePath}")
                    } else {
                        Uri.EMPTY
                    }
                } else {
                    Uri.EMPTY
                }
            }
            .onErrorReturn { Uri.EMPTY }
    }

}
