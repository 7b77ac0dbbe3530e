/*
 * Drives a word-choosing screen. onStart may log a first-visit analytics event, then loads a
 * ChooseWordsViewModel from the word-selecting use case, keeps it as current and sends counts,
 * words, level and topic count to the view. attachView must run before onStart because view is
 * lateinit. Taps and swipes change a local selected counter and hand the word to the interactor.
 * When the word list is empty, a dialog offers settings or, if words remain unchosen, a reset of
 * skipped words and a reload.
 */
package com.elmetor.presentation.choose_words

import android.app.Activity
import android.content.Context
import com.elmetor.data.AppPreferences
import com.elmetor.data.db.VisitsDataSource
import com.elmetor.data.db.Word
import com.elmetor.domain.SpeechUseCase
import com.elmetor.domain.WordSelectingUseCase
import com.elmetor.domain.analytics.HotAnalytics
import com.elmetor.presentation.base.Navigator
import com.elmetor.util.HotAudioPlayer
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class ChooseWordsPresenter @Inject constructor(
    private val context: Context,
    private val interactor: WordSelectingUseCase, private val navigator: Navigator,
    private val audioPlayer: HotAudioPlayer, private val preferences: AppPreferences,
    private val speechUseCase: SpeechUseCase, private val analytics: HotAnalytics,
    private val visitsDataSource: VisitsDataSource
) : ChooseWordsContract.Presenter {

    private val learningWordsInDay by preferences.learningWordsInDayCount

    private var countForForSelection = -1

    /**
     * Created on first use without synchronisation; onStop calls clear, which leaves the container
     * usable, so a later onStart can add new subscriptions.
     */
    private val subscriptions: CompositeDisposable by lazy(LazyThreadSafetyMode.NONE) { CompositeDisposable() }

    private var current: ChooseWordsViewModel? = null

    /**
     * Both counters start from the loaded model, then selectedWords changes locally on each click
     * without a reload.
     */
    private var wordsCount: Int = 0
    private var selectedWords: Int = 0

    private lateinit var view: ChooseWordsContract.View

    private val voice by preferences.selectedVoice

    override fun attachView(view: ChooseWordsContract.View) {
        this.view = view
    }

    override fun onStart() {
        checkAnalytics()
        loadData()
    }

    fun init(countWords: Int) {
        countForForSelection = countWords
    }

    private fun checkAnalytics() {
        // A visits count of 0 or 1 is treated as the first visit.
        if (visitsDataSource.visitsCount <= 1) analytics.eventFirstChooseWords()
    }

    private fun loadData() {
        subscriptions.add(interactor.loadWordsForSelecting().subscribe({
            // Kept so the dialog and its reset action can reuse the last loaded list.
            current = it
            showData(it)
        }, {
        }))
    }

    private fun showData(it: ChooseWordsViewModel) {
        selectedWords = it.selectedWordCount
        wordsCount = it.maxWordsForSelecting
        view.showWordsCountAndSelectedCount(wordsCount, selectedWords)
        view.showWords(it.wordsForSelecting, interactor.selectedWords())
        view.showLevelAndThemesCount(it.userLanguageLevel, it.selectedTopicsCount)
        checkWordsEmpty(it)
    }

    private fun checkWordsEmpty(model: ChooseWordsViewModel) {
        if (model.wordsForSelecting.isEmpty()) {
            showLastWordDialog()
        }
    }

    override fun onWordSwiped(position: Int) {
        // The skipped index is one less than the swiped position, so swiping position 3 skips
        // index 2 and position 0 skips nothing.
        if (position - 1 >= 0)
            interactor.skipWord(position - 1)
    }

    override fun onLearnItClick(word: Word, callback: () -> Unit) {
        // The count and the view change before the interactor is called, whatever the interactor
        // then does with the word.
        selectedWords++
        view.showWordsCountAndSelectedCount(wordsCount, selectedWords)
        view.selectWord(word)
        // The interactor decides which of the two lambdas runs: the first reports that words were
        // chosen, the second runs the caller's callback.
        interactor.selectWordForLearning(word, {
            if (visitsDataSource.visitsCount <= 1) analytics.eventFirstWordChoosen()
            view.wordsChosen()
        }, {
            callback.invoke()
        })
    }

    override fun onDontLearnIt(word: Word) {
        // The counter drops only when the interactor returns true.
        if (interactor.unSelectWordForLearning(word)) {
            selectedWords--
            view.showWordsCountAndSelectedCount(wordsCount, selectedWords)
        }
    }

    override fun onSettingsClick() {
        navigator.goLevelsAndThemes(view.ctx())
    }

    override fun onPlayClick(word: Word) {
        subscriptions.add(speechUseCase.getWordSpeechFile(view.ctx() as Activity, word)
            .subscribe({
                // A null or empty path falls back to text-to-speech of the word's writing, as does
                // an error.
                if (it.path.isNullOrEmpty()) {
                    audioPlayer.speakWord(word.writing)
                } else {
                    audioPlayer.play(it)
                }
            },
                {
                    audioPlayer.speakWord(word.writing)
                }))
    }

    override fun onStop() {
        subscriptions.clear()
    }

    override fun speakCurrentWord() {
    }

    fun showLastWordDialog() {
        var allChosen = true
        // With no model loaded this is an empty list, so allChosen stays true.
        val wordsForSelecting = current?.wordsForSelecting ?: emptyList()
        for (word in wordsForSelecting) {
            if (!interactor.selectedWords().contains(word)) {
                allChosen = false
            }
        }
        if (!allChosen)
            // The actions open settings, restore skipped words and reload, or check the list
            // again.
            view.showDialogNotEnoughWords({
                navigator.goLevelsAndThemes(view.ctx())
            }, {
                current?.let {
                    interactor.unSkippedWords(it.wordsForSelecting)
                }
                loadData()
            }, {
                current?.let {
                    // Checking again reopens this dialog while the list is still empty.
                    checkWordsEmpty(it)
                }
            })
        // The second action keeps its default value here
        else view.showDialogNotEnoughWords({
            navigator.goLevelsAndThemes(view.ctx())
        }) {
            current?.let {
                checkWordsEmpty(it)
            }
        }
    }

}
