/*
 * Runs a spelling exercise in which the user builds the current word either by tapping shuffled
 * letter tiles or by typing it. Stage and word state come from BaseTrainingPresenter and the
 * shared TrainingCache. Input is checked through Validator, the outcome is recorded on the cache's
 * current stage, the word is spoken, and nextWord advances after a delay. The isAnswered flag
 * guards every grading path, so only the first path to fire records an outcome. The input mode is
 * stored through preference delegates: decideInputMode chooses it, and a card swipe reapplies
 * whatever mode the view reports.
 */
package com.elmetor.presentation.trainings.constructor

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

class ConstructorPresenterProblem @Inject constructor(
        preferences: AppPreferences,
        private val userDataSource: UserDataSource,
        private val validator: Validator,
        private val audioPlayer: HotAudioPlayer,
        private val trainingCache: TrainingCache,
        private val speechUseCase: SpeechUseCase)
        : BaseTrainingPresenter<ConstructorPresenterProblem.ConstructView>(trainingCache) {

    interface ConstructView : BaseTrainingView {
        fun showLetters(letters: List<Pair<Char, Boolean>>)
        fun appendLetter(letter: Char, letterPosition: Int)
        fun showWrongLetter(letter: Char, position: Int)
        fun enableLetters()
        fun disableLetters()
        fun getEnteredString(): String
        fun showCorrectAnswer()
        fun showIncorrectAnswer(entered: String)
        fun showKeyboard()
        fun isManualEnter(): Boolean
        fun showTrainingWords(words: List<Word>, readWords: List<Word>, showRead: Boolean)
        fun ctx(): Context
    }

    /**
     * These flags are delegated to AppPreferences, so every read and every assignment goes through
     * those delegates rather than a field.
     */
    private val isFirstLaunch: Boolean by preferences.isFirstLaunch
    private var isManualEnterMode: Boolean by preferences.manualEnterModeSelected()
    private var isUserModeToday: Boolean by preferences.isUserInputModeToday

    /**
     * Counts wrong tiles tapped on the current card and is reset whenever a new card is swiped in.
     */
    private var wrongLettersCount = 0

    /**
     * Starts on stage 0. The !! requires every stage to carry a word. isShowRead is cleared after
     * use, so read words are shown only once per setting of the flag.
     */
    override fun onStart() {
        startTrainingTime()
        updateStage(0)
        view.showTrainingWords(
                words = trainingCache.singleTrainingStage.map {
                    it.word!!
                },
                readWords = trainingCache.problemWords,
                showRead = trainingCache.isShowRead
        )
        trainingCache.isShowRead = false
    }

    /**
     * Reapplying the view's current mode gives the new card fresh shuffled tiles or the keyboard.
     */
    fun onWordCardSwiped(position: Int) {
        wrongLettersCount = 0
        updateStage(position)
        switchEnterMode(view.isManualEnter())
    }

    fun onSwitchInputMode() {
        // Marking today's choice makes decideInputMode use the saved manual flag instead of its
        // level-based defaults.
        isUserModeToday = true
        switchEnterMode(!view.isManualEnter())
    }

    /**
     * The entered length doubles as the index of the expected next letter. For "cat" with "ca"
     * entered, length is 2, so a tap on 't' is checked at index 2 and appended, and
     * isWordEndAction then completes the word.
     */
    fun onLetterClick(letter: Char, position: Int) {
        view.disableLetters()
        currentWord?.let { word ->
            val length = view.getEnteredString().length
            if (validator.isLengthCorrect(word, length)) {
                if (validator.isCorrectLetterWriting(word, letter, length)) {
                    view.appendLetter(letter, position)
                    view.enableLetters()
                    isWordEndAction(word, length)
                } else {
                    wrongLettersCount++
                    view.showWrongLetter(letter, position)
                    view.enableLetters()
                }
            }
        }
    }

    /**
     * Giving up records the stage as don't-know and uses the longer wrong-answer delay.
     */
    fun onDontKnowLabelClick() {
        if (!isAnswered) {
            isAnswered = true
            onSpeakWord()
            trainingCache.singleTrainingStage.getOrNull(currentStage)?.setAnswerDontKnow()
            view.showCorrectAnswer()
            nextWord(DELAY_WRONG)
        }
    }

    fun onAnswerClick() {
        if (!isAnswered) {
            isAnswered = true
            currentWord?.let { word ->
                onSpeakWord()
                val enteredString = view.getEnteredString()
                // The whole typed string is validated at once, and a correct answer advances
                // sooner (DELAY_RIGHT) than a wrong one.
                if (validator.isCorrectWriting(word, enteredString)) {
                    trainingCache.singleTrainingStage.getOrNull(currentStage)?.setAnswerCorrect()
                    view.showCorrectAnswer()
                    nextWord(DELAY_RIGHT)
                } else {
                    trainingCache.singleTrainingStage.getOrNull(currentStage)?.setAnswerWrong()
                    view.showIncorrectAnswer(enteredString)
                    nextWord(DELAY_WRONG)
                }
            }
        }
    }

    /**
     * Setting isAnswered first blocks the grading handlers before the view moves on.
     */
    fun clickSkipIntro() {
        if (!isAnswered) {
            isAnswered = true
            view.nextWord(1500)
        }
    }

    private fun isWordEndAction(word: Word, length: Int) {
        // This runs after the letter is appended, so length + 1 is the new length. Because wrong
        // tiles are never appended, completing the word by tiles is always graded correct.
        if (length + 1 == word.writing.length && !isAnswered) {
            isAnswered = true
            onSpeakWord()
            view.disableLetters()
            trainingCache.singleTrainingStage.getOrNull(currentStage)?.setAnswerCorrect()
            view.showCorrectAnswer()
            nextWord(DELAY_RIGHT)
        }
    }

    /**
     * The mode is saved before the view switches. Tiles start with each letter paired with false.
     */
    private fun switchEnterMode(isManual: Boolean) {
        isManualEnterMode = isManual
        if (isManual) {
            view.showKeyboard()
        } else {
            view.showLetters(getShuffledLetters().map { it to false })
        }
    }

    /**
     * The view context is cast to Activity. The word is spoken through speakWord when the file
     * path is null or empty, or when the lookup fails.
     */
    private fun onSpeakWord() {
        currentWord?.let { word ->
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
    }

    /**
     * If a shuffle reproduces the original order, it is retried up to five more times. A word like
     * "aa" therefore returns its own order after six attempts, and the result is an empty list
     * when there is no current word.
     */
    private fun getShuffledLetters(countShuffling: Int = 5): List<Char> {
        val letters = currentWord?.run { writing.map { it.toLowerCase() } }
        return letters?.let {
            val result = it.shuffle()
            if (result == letters && countShuffling > 0) {
                getShuffledLetters(countShuffling - 1)
            } else {
                result
            }
        } ?: listOf()
    }

    /**
     * If no mode was chosen today, the keyboard is used after the first launch or from level 3
     * upward (a null level counts as 1). Otherwise the expression is false and tiles are shown. If
     * a mode was chosen today, the saved manual flag decides.
     */
    fun decideInputMode() {
        val isFirstLaunch = isFirstLaunch
        val isManualEnterMode = isManualEnterMode
        val isUserModeToday = isUserModeToday
        // Decide input mode
        val user = userDataSource.getUser()
        val levelWord = user.languageLevel ?: 1
        if (!isUserModeToday) {
            if (!isFirstLaunch) {
                switchEnterMode(true)
            } else if (levelWord >= 3) {
                switchEnterMode(true)
            } else {
                switchEnterMode(isUserModeToday && isManualEnterMode)
            }
        } else {
            switchEnterMode(isUserModeToday && isManualEnterMode)
        }
    }

    companion object {
        /**
         * Pause before advancing after a correct answer, versus after a wrong or given-up one.
         */
        private const val DELAY_RIGHT = 1500L
        private const val DELAY_WRONG = 2500L
    }
}
