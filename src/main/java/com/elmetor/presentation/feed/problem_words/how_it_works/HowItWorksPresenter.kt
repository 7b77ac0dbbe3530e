/*
 * Drives the screen that lists the current problem words, pronounces them and lets the user start
 * training them. attachView must be called before onStart, speakWord or onTrainItClick, because
 * each of them reads the lateinit view.
 */
package com.elmetor.presentation.feed.problem_words.how_it_works

import android.app.Activity
import android.content.Context
import com.elmetor.data.db.LearningProgressDataSource
import com.elmetor.data.db.Word
import com.elmetor.domain.SpeechUseCase
import com.elmetor.domain.Stepper
import com.elmetor.domain.model.FeedSteps
import com.elmetor.presentation.base.Navigator
import com.elmetor.util.HotAudioPlayer
import javax.inject.Inject

class HowItWorksPresenter @Inject constructor(
    private val progressDataSource: LearningProgressDataSource,
    private val audioPlayer: HotAudioPlayer,
    private val stepper: Stepper,
    private val speechUseCase: SpeechUseCase
) {

    interface HowItWorksView {
        fun ctx(): Context

        fun showWordsCount(count: Int)

        fun showWords(words: List<Word>)
    }

    private lateinit var view: HowItWorksView

    fun attachView(view: HowItWorksView) {
        this.view = view
    }

    /**
     * Shows the count and the list of problem words, both taken from the same single query.
     */
    fun onStart() {
        val words = progressDataSource.getProblemWords()
        view.showWordsCount(words.size)
        view.showWords(words.map { it.word!! })
    }

    fun speakWord(word: Word) {
        // The speech-file lookup needs an Activity, so the view's context is cast to one. A result
        // with a null or empty path, or any error, falls back to speaking the written form.
        speechUseCase.getWordSpeechFile(view.ctx() as Activity, word)
                .subscribe({
                    if (it.path.isNullOrEmpty()) {
                        audioPlayer.speakWord(word.writing)
                    } else {
                        audioPlayer.play(it)
                    }
                }, {
                    audioPlayer.speakWord(word.writing)
                })
    }

    fun onTrainItClick() {
        // The screen is closed before the stepper moves on to the statistic training
        // initialization step.
        Navigator.closeActivity(view.ctx())
        stepper.nextStep(FeedSteps.PROBLEM_WORDS_STATISTIC_INITIALIZE)
    }
}
