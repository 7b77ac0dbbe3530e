/*
 * Drives the word-list screen: onStart fetches every saved word through the settings use case,
 * logs a screen-view event and hands the list to the view, while speakWord plays a word's
 * pronunciation. attachView must be called first, since both methods read the lateinit view.
 */
package com.elmetor.presentation.preferences.all_my_words

import android.app.Activity
import android.content.Context

import com.elmetor.data.db.Word
import com.elmetor.domain.SettingsUseCase
import com.elmetor.domain.SpeechUseCase
import com.elmetor.domain.analytics.HotAnalytics
import com.elmetor.util.HotAudioPlayer

import javax.inject.Inject

class AllMyWordsPresenter @Inject constructor(private val interactor: SettingsUseCase,
                                              private val audioPlayer: HotAudioPlayer,
                                              private val speechUseCase: SpeechUseCase,
                                              private val analytics: HotAnalytics) {
    private lateinit var view: AllMyWordsPresenter.AllWordsView

    fun attachView(view: AllMyWordsPresenter.AllWordsView) {
        this.view = view
    }

    fun onStart() {
        val words = interactor.getAllMyWords()
        analytics.eventScreenSeeWordsList()
        view.showWords(words)
    }

    fun speakWord(word: Word) {
        // The view's context must be an Activity, or this cast throws before any request is made.
        speechUseCase.getWordSpeechFile(view.ctx() as Activity, word)
            .subscribe({
                // A result with a null or empty path, like a failed request below, falls back to
                // speaking the word's writing text.
                if (it.path.isNullOrEmpty()) {
                    audioPlayer.speakWord(word.writing)
                } else {
                    audioPlayer.play(it)
                }
            }, {
                audioPlayer.speakWord(word.writing)
            })
    }

    interface AllWordsView {
        fun showWords(words: List<Word>)
        fun ctx(): Context
    }
}
