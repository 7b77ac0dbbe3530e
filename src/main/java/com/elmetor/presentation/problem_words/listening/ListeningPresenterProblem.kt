/*
 * Presenter for a listening exercise on problem words: the user hears a word, then spells it
 * either on a keyboard or by tapping shuffled letter tiles. onStart loads the stage's words into
 * the view, and card swipes move the current stage. Each answer path (letter taps, the answer
 * button, "don't know") sets the shared isAnswered flag, records the result on the current stage
 * entry in trainingCache, and calls nextWord with a longer delay for wrong answers. The input mode
 * is held in preferences-backed properties, so decideInputMode and the toggle keep the stored
 * choice in step with the view.
 */
package com.elmetor.presentation.problem_words.listening

import android.app.Activity
import android.content.Context

import com.elmetor.data.AppPreferences
import com.elmetor.data.db.UserDataSource
import com.elmetor.data.db.Word
import com.elmetor.domain.SpeechUseCase
import com.elmetor.domain.TrainingCache
import com.elmetor.domain.Validator
import com.elmetor.presentation.trainings.BaseTrainingPresenter
import com.elmetor.presentation.trainings.BaseTrainingView
import com.elmetor.util.HotAudioPlayer
import com.elmetor.util.shuffle

import javax.inject.Inject

class ListeningPresenterProblem @Inject constructor(
        private val preferences: AppPreferences,
        private val userDataSource: UserDataSource,
        private val validator: Validator,
        private val audioPlayer: HotAudioPlayer,
        private val trainingCache: TrainingCache,
        private val speechUseCase: SpeechUseCase
) : BaseTrainingPresenter<ListeningViewProblem>(trainingCache) {

    /**
     * These properties delegate to preferences, so each read and assignment goes through the
     * stored preference rather than a local copy.
     */
    private val isFirstLaunch by preferences.isFirstLaunch
    private var isManualEnterMode by preferences.manualEnterModeSelected()
    private var isUserModeToday by preferences.isUserInputModeToday

    private var wrongLettersCount = 0

    override fun onStart() {
        startTrainingTime()
        updateStage(0)
        // isShowRead is consumed here: it is passed once and then cleared, so later starts do not
        // show the read words again.
        view.showTrainingWords(trainingCache.singleTrainingStage.map { it.word!! }, trainingCache.problemWords, trainingCache.isShowRead)
        trainingCache.isShowRead = false
    }

    fun onWordCardSwiped(position: Int) {
        // The counter of wrong taps is per word, so it restarts when a new card becomes current.
        wrongLettersCount = 0
        updateStage(position)
        // The current keyboard/letters choice is kept, but the tiles are rebuilt from the new
        // word.
        switchEnterMode(view.isManualEnter)
    }

    fun onSwitchInputMode() {
        // Marking the mode as user-chosen today makes decideInputMode honour the stored choice
        // instead of its defaults.
        isUserModeToday = true
        switchEnterMode(!view.isManualEnter)
    }

    /**
     * Letters are disabled while a tap is checked. The count of letters already entered is the
     * index checked in the word, e.g. "ca" entered means the tap is checked as the third letter.
     */
    fun onLetterClick(letter: Char, position: Int) {
        view.disableLetters()
        currentWord?.let {
            val length = view.enteredString.length
            if (validator.isLengthCorrect(it, length)) {
                val isAnswerCorrect = validator.isCorrectLetterWriting(it, letter, length)
                if (isAnswerCorrect) {
                    view.appendLetter(letter, position)
                    view.enableLetters()
                    isWordEndAction(it, length)
                } else {
                    wrongLettersCount++
                    view.showWrongLetter(letter, position)
                    view.enableLetters()
                }
            }
        }
    }

    fun onDontKnowLabelClick() {
        // isAnswered guards against scoring the same word twice.
        if (!isAnswered) {
            isAnswered = true
            trainingCache.singleTrainingStage.getOrNull(currentStage)?.apply {
                setAnswerDontKnow()
            }
            view.showCorrectAnswer()
            nextWord(DELAY_WRONG)
        }
    }

    fun onAnswerClick() {
        if (!isAnswered) {
            isAnswered = true
            currentWord?.let {
                val answer = view.enteredString
                if (validator.isCorrectWriting(it, answer)) {
                    trainingCache.singleTrainingStage.getOrNull(currentStage)?.apply {
                        setAnswerCorrect()
                    }
                    view.showCorrectAnswer()
                    nextWord(DELAY_RIGHT)
                } else {
                    trainingCache.singleTrainingStage.getOrNull(currentStage)?.apply {
                        setAnswerWrong()
                    }
                    view.showIncorrectAnswer(answer)
                    nextWord(DELAY_WRONG)
                }
            }
        }
    }

    fun onCloseClick() {
        view.showCloseDialog()
    }

    fun onSpeakClick() {
        currentWord?.let { word ->
            speechUseCase.getWordSpeechFile(view.ctx() as Activity, word)
                    .subscribe(
                            { file ->
                                val filePath = file.path
                                if (filePath.isNullOrEmpty()) audioPlayer.speakWord(word.writing)
                                else audioPlayer.play(file)
                            },
                            { audioPlayer.speakWord(word.writing) }
                    )
        }
    }

    private fun isWordEndAction(word: Word, length: Int) {
        // The tap just appended the final letter, e.g. "cat" with "ca" entered gives 2 + 1 == 3,
        // so the word counts as correct without pressing answer.
        if (length + 1 == word.writing.length && !isAnswered) {
            isAnswered = true
            view.disableLetters()
            trainingCache.singleTrainingStage.getOrNull(currentStage)?.apply {
                setAnswerCorrect()
            }
            view.showCorrectAnswer()
            nextWord(DELAY_RIGHT)
        }
    }

    private fun switchEnterMode(showKeyboard: Boolean) {
        isManualEnterMode = showKeyboard
        if (showKeyboard) view.showKeyboard()
        else view.showLetters(getShuffledLetters().map { it.to(false) })
    }

    /**
     * Reshuffles while the result equals the lowercased word, at most countShuffling more times.
     * For a word like "aa" every shuffle matches, so it recurses to 0 and returns the unshuffled
     * letters.
     */
    private fun getShuffledLetters(countShuffling: Int = 5): List<Char> =
            currentWord?.let {
                val shuffledLetters = it.writing.map { c -> c.toLowerCase() }.shuffle()
                // checking for not being equal to the original word
                if (shuffledLetters == it.writing.map { c -> c.toLowerCase() } && countShuffling > 0)
                    getShuffledLetters(countShuffling - 1)
                else shuffledLetters
            } ?: emptyList()

    fun decideInputMode() {
        val isFirstLaunch = isFirstLaunch
        val isManualEnterModeSelected = isManualEnterMode
        val isUserModeToday = isUserModeToday
        val user = userDataSource.getUser()

        // A choice made today wins. Otherwise a first launch with a language level below 3 (null
        // counts as 1) shows letter tiles. Every other case shows the keyboard.
        if (isUserModeToday || isFirstLaunch && (user.languageLevel ?: 1) < 3) {
            // showing letter by letter or keyboard by user selection
            switchEnterMode(isUserModeToday && isManualEnterModeSelected)
        } else switchEnterMode(true) // showing keyboard
    }

    /**
     * The contract the presenter drives. enteredString and isManualEnter are read back from the
     * view to judge answers and keep the mode.
     */
    interface ListeningView : BaseTrainingView {
        fun showTrainingWords(words: List<Word>, readWords: List<Word>, showRead: Boolean)
        fun appendLetter(letter: Char, letterPosition: Int)
        fun showWrongLetter(letter: Char, position: Int)
        fun showCorrectAnswer()
        fun showIncorrectAnswer(entered: String)
        fun enableLetters()
        fun disableLetters()
        fun showLetters(letters: List<Pair<Char, Boolean>>)
        fun showKeyboard()
        fun showCloseDialog()
        fun ctx(): Context
        val enteredString: String
        val isManualEnter: Boolean
    }

    companion object {
        /**
         * Delays in milliseconds before nextWord advances: shorter after a correct answer, longer
         * after a wrong or "don't know" answer.
         */
        private const val DELAY_RIGHT = 1500L
        private const val DELAY_WRONG = 2500L
    }
}
