/*
 * Coordinates the word-selection practice screen: onStart subscribes to WordSelector's selection
 * stream, caches each WordsSelection in state and pushes progress, words and sentence to the view.
 * View actions adjust learnedCount locally and forward selection changes to the interactor. An
 * empty offered list, or a direct showLearnDialog call, opens a not-enough-words dialog.
 * attachView must precede onStart because view is lateinit, and onStop clears the stream
 * subscriptions.
 */
package app.training

import android.app.Activity
import android.content.Context
import io.reactivex.disposables.CompositeDisposable
import kotlin.LazyThreadSafetyMode

class SpeechPresenter(private val context: Context,
                      private val interactor: WordSelector,
                      private val navigator: ScreenNavigator,
                      private val audioPlayer: AudioPlayer,
                      private val preferences: AppPreferences,
                      private val speechUseCase: SpeechUseCase,
                      private val analytics: AnalyticsReporter,
                      private val visitsDataSource: VisitRepository) {

    private var startIndex = -1

    /**
     * These mirror the last selection's requiredCount and chosenCount; after that, learnWord and
     * unlearnWord change learnedCount locally until the next emission.
     */
    private var totalCount: Int = 0
    private var learnedCount: Int = 0

    private lateinit var view: PracticeContract.PracticeView

    private val subscriptions: CompositeDisposable by lazy(LazyThreadSafetyMode.NONE) { CompositeDisposable() }
    private val learningWordsInDay: Int by preferences.learningWordsInDayPreference()
    private val voice: String by preferences.voicePreference()
    /**
     * Holds the last emitted selection and stays null until the first emission, so the dialog
     * callbacks use state?.let and do nothing before then.
     */
    private var state: WordsSelection? = null

    fun attachView(view: PracticeContract.PracticeView) {
        this.view = view
    }

    fun onStart() {
        trackFirstVisit()
        subscribeWords()
    }

    fun init(startIndex: Int) {
        this.startIndex = startIndex
    }

    private fun trackFirstVisit() {
        val visitCount = visitsDataSource.getVisitCount()
        // A visit count of 0 or 1 counts as the first visit, so the lesson-start event is logged.
        if (visitCount <= 1) {
            analytics.logAllLessonStart()
        }
    }

    private fun subscribeWords() {
        val wordSubscription = interactor.createViewMode()
                .subscribe(
                        {
                            state = it
                            render(it)
                        },
                        { }
                )
        subscriptions.add(wordSubscription)
    }

    private fun render(selection: WordsSelection) {
        learnedCount = selection.chosenCount
        totalCount = selection.requiredCount

        view.updateProgress(totalCount, learnedCount)
        view.updateWords(selection.wordsForSelecting, interactor.getSelectedWords())
        view.showSentence(selection.languageLevel, selection.lessonId)

        finishIfEmpty(selection)
    }

    private fun finishIfEmpty(selection: WordsSelection) {
        if (selection.wordsForSelecting.isEmpty()) {
            showLearnDialog()
        }
    }

    fun goToPreviousWord(selectedWordsCount: Int) {
        // The last selected word is at count minus one, e.g. 3 selected words selects index 2;
        // with none selected, nothing happens.
        val position = selectedWordsCount - 1
        if (position >= 0) {
            interactor.selectWord(position)
        }
    }

    fun learnWord(word: Word, callback: () -> Unit) {
        val totalWords = totalCount
        learnedCount++
        view.updateProgress(totalWords, learnedCount)
        view.showWord(word)

        interactor.addSelectedWord(
                word,
                {
                    val visitCount = visitsDataSource.getVisitCount()
                    if (visitCount <= 1) {
                        analytics.logFbLessonStart()
                    }
                    view.hideDialog()
                },
                {
                    callback.invoke()
                }
        )
    }

    fun unlearnWord(word: Word) {
        val removed = interactor.removeSelectedWord(word)
        // Only a confirmed removal lowers the count, so removing a word that was not selected
        // leaves progress unchanged.
        if (removed) {
            learnedCount--
            view.updateProgress(totalCount, learnedCount)
        }
    }

    fun openDictionary() {
        navigator.openLevelsSettings(view.viewContext)
    }

    fun recognizeSpeech(word: Word) {
        // The view's context must be an Activity; any other context throws ClassCastException
        // here.
        val activity = view.viewContext as Activity
        speechUseCase.requestSpeech(activity, word)
                .subscribe(
                        {
                            // A result with a null or empty path falls back to speakText with the
                            // word's writing, and so does an error.
                            if (it.path.isNullOrEmpty()) {
                                audioPlayer.speakText(word.writing)
                            } else {
                                audioPlayer.play(it)
                            }
                        },
                        { audioPlayer.speakText(word.writing) }
                )
    }

    fun onStop() {
        // clear disposes the current subscriptions but keeps the container usable, so a later
        // onStart can subscribe again.
        subscriptions.clear()
    }

    fun showLearnDialog() {
        // stays true only if every offered word is already selected
        var include = true

        val list = state?.wordsForSelecting ?: emptyList()

        for (word in list) {
            include = if (interactor.getSelectedWords().contains(word)) include else false
        }

        // When an offered word is still unselected, the dialog also gets a negative action that
        // pushes the current words back to the interactor and subscribes again.
        if (!include) {
            view.showDialogNotEnoughWords(
                    {
                        navigator.openLevelsSettings(view.viewContext)
                    },
                    {
                        state?.let { interactor.updateWords(it.wordsForSelecting) }
                        subscribeWords()
                    },
                    {
                        // Dismissing rechecks the cached selection, so an empty list opens this
                        // dialog again.
                        state?.let { finishIfEmpty(it) }
                    }
            )
        } else {
            view.showDialogNotEnoughWords(
                    {
                        navigator.openLevelsSettings(view.viewContext)
                    },
                    dismiss = {
                        state?.let { finishIfEmpty(it) }
                    }
            )
        }
    }
}
