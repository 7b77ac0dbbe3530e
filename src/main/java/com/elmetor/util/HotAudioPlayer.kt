/*
 * Plays audio clips through one MediaPlayer that is replaced on each call, and speaks words
 * through a TextToSpeech engine whose voice is picked from the stored preference once the engine
 * reports it is ready. Each play call releases the current player before building a new one, so a
 * new clip cuts off the old one. setVoice changes the engine voice on request and reports the
 * outcome through an Observable, while shutdown stops both the player and the engine.
 */
package com.elmetor.util

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.speech.tts.TextToSpeech
import com.elmetor.data.AppPreferences
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.io.File
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class HotAudioPlayer @Inject constructor(val context: Context,
                                         val preferences: AppPreferences) {
    private var mp = MediaPlayer()
    /**
     * Read only in onTTSInit, so a voice saved later takes effect through setVoice or a new
     * instance.
     */
    private var appVoice by preferences.selectedVoice
    /**
     * Initialisation is asynchronous, and onTTSInit runs when the engine reports its status.
     */
    private val tts = TextToSpeech(context, TextToSpeech.OnInitListener { onTTSInit(it) })

    fun play(uri: Uri) {
        try {
            if (mp != null) mp.release()
            mp = MediaPlayer()
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC)
            // The finished player releases itself, so mp can point to a released player until the
            // next play or shutdown.
            mp.setOnCompletionListener { it.release() }
            mp.setDataSource(context, uri)
            // prepare() is synchronous and blocks the caller until the source is ready; a bad uri
            // throws here and is only printed.
            mp.prepare()
            mp.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike the Uri overload, this one leaves the stream type at the player default.
     */
    fun play(path: String, fileName: String) {
        try {
            if (mp != null) mp.release()
            mp = MediaPlayer()
            mp.setOnCompletionListener { it.release() }
            // The path is joined with the platform separator, e.g. "/sdcard/audio" and "a.mp3"
            // give "/sdcard/audio/a.mp3".
            mp.setDataSource(path + File.separator + fileName)
            mp.prepare()
            mp.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun speakWord(word: String) {
        // QUEUE_FLUSH drops any pending utterance, so a new word interrupts the one being spoken.
        tts.speak(word,
                TextToSpeech.QUEUE_FLUSH, null)
    }

    private fun onTTSInit(status: Int) {
        if (status != TextToSpeech.ERROR) {
            try {
                tts.setLanguage(Locale.UK)
                // Only the exact string "Alex" picks the male voice; any other stored value falls
                // to the female branch.
                val isMaleVoiceSelected = appVoice == "Alex"
                if (isMaleVoiceSelected) {               //MALE Voice
                    //Alex Voice
                    val voice = tts.voices
                            ?.filter { it.name == "en-us-x-sfg#male_1-local" }
                            ?.firstOrNull()
                    // If no installed voice has this name, the engine keeps its default voice for
                    // the locale set above.
                    if (voice != null) {
                        tts.setVoice(voice)
                    }
                } else {        //FEMALE Voice
                    val voice = tts.voices
                            ?.filter { it.name == "en-us-x-sfg#female_1-local" }
                            ?.firstOrNull()
                    if (voice != null) {
                        tts.setVoice(voice)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun shutdown() {
        try {
            try {
                // Swallowing the exception lets release and the engine shutdown below still run.
                mp.stop()
            } catch (e: IllegalStateException) {
                // The player may have released itself after its clip completed.
            }
            mp.release()
            tts.stop()
            tts.shutdown()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The work runs on subscribe, on the subscribing thread, and emits true only when the engine
     * accepts the voice; the stored preference is not updated.
     */
    fun setVoice(voice: String) :Observable<Boolean> =
            Observable.create { emitter: ObservableEmitter<Boolean> ->
                val successful = try {
                    val isMaleVoiceRequested = voice == "Alex"
                    if (isMaleVoiceRequested) {
                        //Alex Voice
                        val voice = tts.voices
                                ?.filter { it.name == "en-us-x-sfg#male_1-local" }
                                ?.firstOrNull()
                        if (voice != null) {
                            // 0 is TextToSpeech.SUCCESS, so a refused voice yields false rather
                            // than an error.
                            tts.setVoice(voice) == 0
                        } else false
                    } else {
                        val voice = tts.voices
                                ?.filter { it.name == "en-us-x-sfg#female_1-local" }
                                ?.firstOrNull()
                        if (voice != null) {
                            tts.setVoice(voice) == 0
                        } else false
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    if (!emitter.isDisposed) emitter.onError(e)
                    false
                }
                // After onError the emitter is already disposed, so a failure ends the stream with
                // the error and no false value.
                if (!emitter.isDisposed) {
                    emitter.onNext(successful)
                    emitter.onComplete()
                }
            }

}
