/*
 * Drives a listening drill in which the user rebuilds each training word, either by tapping
 * shuffled letters or by typing on a keyboard. onStart shows the words and picks an input mode.
 * Swipes, letter taps and answer or don't-know clicks then move through
 * trainingCache.singleTrainingStage, recording one result per stage. Every scoring path checks the
 * isAnswered flag first, so a stage is scored once before nextWord advances. The chosen mode is
 * kept in properties delegated to AppPreferences.
 */
package com.elmetor.presentation.trainings.listening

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

class ListeningPresenter @Inject constructor(
    private val preferences: AppPreferences,
    private val userDataSource: UserDataSource,
    private val validator: Validator,
    private val audioPlayer: HotAudioPlayer,
    private val trainingCache: TrainingCache,
    private val speechUseCase: SpeechUseCase
) : BaseTrainingPresenter<ListeningView>(trainingCache) {

    /**
     * These are delegated to AppPreferences, so each read or assignment goes through its property
     * delegate.
     */
    private val isFirstLaunch by preferences.isFirstLaunch
    private var isManualEnterMode by preferences.manualEnterModeSelected()
    private var isUserModeToday by preferences.isUserInputModeToday

    /**
     * Counts rejected letter taps on the current card and is reset to 0 on every swipe.
     */
    private var wrongLettersCount = 0


    override fun onStart() {
        startTrainingTime()
        updateStage(0)
        view.showTrainingWords(trainingCache.singleTrainingStage.map { it.word!! })
        decideInputMode()
    }

    fun onWordCardSwiped(position: Int) {
        // A new card starts clean: the error count is cleared, the letters are re-enabled, and the
        // current mode is applied again, so tile mode gets a fresh shuffle for the new word.
        wrongLettersCount = 0
        view.enableLetters()
        updateStage(position)
        switchEnterMode(view.isManualEnter())
    }

    fun onSwitchInputMode() {
        // Records that the user picked a mode today, which makes decideInputMode follow the stored
        // mode instead of its defaults.
        isUserModeToday = true
        switchEnterMode(!view.isManualEnter())
    }

    fun onLetterClick(letter: Char, position: Int) {
        // Letters stay disabled while the tap is checked, and both the correct and the wrong
        // branch re-enable them.
        view.disableLetters()
        val word = currentWord ?: return

        // The length before this tap is the position passed to the validator, for example 2 when
        // "ca" is already entered.
        val enterStringLength = view.getEnteredString().length
        if (validator.isLengthCorrect(word, enterStringLength)) {
            val isCorrectLetter = validator.isCorrectLetterWriting(word, letter, enterStringLength)
            if (isCorrectLetter) {
                view.appendLetter(letter, position)
                view.enableLetters()
                isWordEndAction(word, enterStringLength)
            } else {
                wrongLettersCount++
                view.showWrongLetter(letter, position)
                view.enableLetters()
            }
        }

    }

    fun onDontKnowLabelClick() {
        // Scoring happens once per stage, so a repeated click after an answer does nothing.
        if (!isAnswered) {
            isAnswered = true
            view.disableLetters()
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

            val word = currentWord ?: return
            val enteredWord = view.getEnteredString()
            // The correct and wrong branches differ only in the stage result, the view feedback
            // and the delay passed to nextWord.
            val isCorrectWriting = validator.isCorrectWriting(word, enteredWord)

            if (isCorrectWriting) {
                trainingCache.singleTrainingStage.getOrNull(currentStage)?.apply {
                    setAnswerCorrect()
                }
                view.showCorrectAnswer()
                nextWord(DELAY_RIGHT)
            } else {
                trainingCache.singleTrainingStage.getOrNull(currentStage)?.apply {
                    setAnswerWrong()
                }
                view.showIncorrectAnswer(enteredWord)
                nextWord(DELAY_WRONG)
            }
        }
    }

    fun onCloseClick() {
        view.showCloseDialog()
    }

    fun onSpeakClick() {
        currentWord?.let { word ->
            val activity = view.ctx() as Activity?
            if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
                // A stored speech file is played when its URI has a path; an empty path or an
                // error falls back to speaking the word's writing.
                speechUseCase.getWordSpeechFile(view.ctx() as Activity, word).subscribe({ uri ->
                    if (uri.path.isNullOrEmpty()) {
                        audioPlayer.speakWord(word.writing)
                    } else {
                        audioPlayer.play(uri)
                    }
                }, {
                    audioPlayer.speakWord(word.writing)
                })
            }
        }
    }

    private fun isWordEndAction(word: Word, enterlength: Int) {
        // enterlength is the length before the appended letter, so adding 1 gives the new length.
        // For "cat", appending 't' after "ca" gives 2 + 1 == 3, and the word is scored correct
        // automatically.
        if (enterlength + 1 == word.writing.length && !isAnswered) {
            isAnswered = true
            view.disableLetters()
            trainingCache.singleTrainingStage.getOrNull(currentStage)?.apply {
                setAnswerCorrect()
            }
            view.showCorrectAnswer()
            nextWord(DELAY_RIGHT)
        }
    }


    private fun switchEnterMode(isManualEnterMode: Boolean) {
        // The mode is assigned to the preference-backed property, so later decideInputMode calls
        // see it.
        this.isManualEnterMode = isManualEnterMode
        if (isManualEnterMode) {
            view.showKeyboard()
        } else {
            // Each shuffled letter is paired with false before it is shown.
            view.showLetters(getShuffledLetters().map { letter ->
                letter to false
            })
        }
    }


    // Reshuffles up to countShuffling times if the result equals the original order
    private fun getShuffledLetters(countShuffling: Int = 5): List<Char> {
        val word = currentWord
        if (word != null) {
            // Letters are lowercased before shuffling, so tiles never show the word's capitals. A
            // one-letter word always equals its shuffle, so it recurses until countShuffling
            // reaches 0 and is then returned as it is.
            val wordChars = word.writing.map { char -> char.toLowerCase() }
            val shuffledWordChars = wordChars.shuffle()

            if (shuffledWordChars == wordChars && countShuffling > 0) {
                return getShuffledLetters(countShuffling - 1)
            } else {
                return shuffledWordChars
            }
        } else {
            // With no current word there are no letters.
            return emptyList()
        }

    }

    fun decideInputMode() {

        // Preference values are read once into locals that shadow the properties.
        val isFirstLaunch = isFirstLaunch
        val isManualModeSwitched = isManualEnterMode
        val isUserModeToday = isUserModeToday

        val user = userDataSource.getUser()

        // Without a choice made today, later launches default to the keyboard. A first launch
        // picks the keyboard only for languageLevel 3 or above; null counts as 1, which gives
        // letters. With a choice made today, the stored mode decides.
        when {
            !isFirstLaunch && !isUserModeToday -> switchEnterMode(true)
            isFirstLaunch && !isUserModeToday -> {
                if ((user.languageLevel ?: 1) >= 3) {
                    switchEnterMode(true)
                } else {
                    switchEnterMode(false)
                }
            }
            isUserModeToday && isManualModeSwitched -> switchEnterMode(true)
            else -> switchEnterMode(false)
        }
    }


    fun skipAudioTraining(){
        // Only sets a flag on the shared cache; this presenter reads nothing back from it.
        trainingCache.skipListeningTraining = true
    }

    /**
     * Lists the operations the presenter needs from its screen; ctx() must return an Activity for
     * onSpeakClick.
     */
    interface ListeningView : BaseTrainingView {
        fun appendLetter(letter: Char, letterPosition: Int)
        fun disableLetters()
        fun enableLetters()
        fun showLetters(letters: List<Pair<Char, Boolean>>)
        fun showKeyboard()
        fun getEnteredString(): String
        fun isManualEnter(): Boolean
        fun showWrongLetter(letter: Char, position: Int)
        fun showCorrectAnswer()
        fun showIncorrectAnswer(entered: String)
        fun showCloseDialog()
        fun showTrainingWords(words: List<Word>)
        fun ctx(): Context
    }

    companion object {
        /**
         * These are the feedback delays passed to nextWord: a wrong or unknown answer stays on
         * screen longer than a correct one.
         */
        private const val DELAY_WRONG = 2500L
        private const val DELAY_RIGHT = 1500L
    }


}
