/*
 * Drives a spelling exercise where the learner rebuilds each training word, either by tapping
 * shuffled letter tiles or by typing on a keyboard. onStart shows the stage words from
 * TrainingCache and picks the input mode, and each swipe resets per-word state and reapplies the
 * mode. Tile taps are checked one letter at a time and finish the word on its last correct letter,
 * while typed answers are judged whole in onAnswerClick. All three answer paths set isAnswered,
 * record the result on the current stage, speak the word and call nextWord with a delay.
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

class ConstructorPresenter @Inject constructor(
        preferences: AppPreferences,
        private val userDataSource: UserDataSource,
        private val validator: Validator,
        val audioPlayer:HotAudioPlayer,
        private val trainingCache: TrainingCache,
        private val speechUseCase: SpeechUseCase
) :BaseTrainingPresenter<ConstructorPresenter.ConstructView>(trainingCache) {

    private val isFirstLaunch by preferences.isFirstLaunch
    private var isManualEnterMode by preferences.manualEnterModeSelected()
    private var isUserModeToday by preferences.isUserInputModeToday

    /**
     * Counts wrong tile taps for the current word; it is reset to 0 on every swipe.
     */
    private var wrongLettersCount: Int = 0

    interface ConstructView:BaseTrainingView{
        fun getEnteredString():String
        fun disableLetters()
        fun enableLetters()
        fun showWrongLetter(letter:Char, position:Int)
        fun appendLetter(letter: Char, letterPosition: Int)
        fun showIncorrectAnswer(entered:String)
        fun showCorrectAnswer()
        fun showTrainingWords(words: List<Word>)
        fun showLetters(letters: List<Pair<Char, Boolean>>)
        fun showKeyboard()
        fun isManualEnter():Boolean
        fun ctx(): Context
    }

    override fun onStart() {
        startTrainingTime()
        // Stage 0 is set before decideInputMode so that currentWord exists when the letter tiles
        // are built from it.
        updateStage(0)
        view.showTrainingWords(trainingCache.singleTrainingStage.map {
            it.word!!
        })
        decideInputMode()
    }

    companion object {
        private const val DELAY_RIGHT = 1500L
        private const val DELAY_WRONG = 2500L
    }

    fun onWordCardSwiped(position: Int){
        // Per-word state is cleared before updateStage moves to the swiped position.
        wrongLettersCount = 0
        view.enableLetters()
        updateStage(position)
        switchEnterMode(view.isManualEnter())
    }

    fun onSwitchInputMode(){
        // Marks a manual choice for today, so decideInputMode reuses the stored mode instead of
        // the level rule.
        isUserModeToday = true
        switchEnterMode(!view.isManualEnter())
    }

    fun onLetterClick(letter: Char, position: Int){
        view.disableLetters()
        val word = currentWord
        if (word!=null) {
            // The count of letters already entered is the position the tapped letter is checked
            // against. If there is no current word or the length check fails, the letters stay
            // disabled.
            val length= view.getEnteredString().length
            if (validator.isLengthCorrect(word, length)) {
                val isCorrectLetter = validator.isCorrectLetterWriting(word, letter, length)

                if (isCorrectLetter){
                    view.appendLetter(letter, position)
                    view.enableLetters()
                    isWordEndAction(word, length)
                }else{
                    wrongLettersCount++
                    view.showWrongLetter(letter, position)
                    view.enableLetters()
                }

            }
        }
    }

    fun onDontKnowLabelClick() {
        // This stops a second result being recorded for the current word.
        if (!isAnswered) {
            isAnswered = true
            onSpeakWord()
            view.disableLetters()
            val stage = trainingCache.singleTrainingStage.getOrNull(currentStage)
            stage?.setAnswerDontKnow()
            view.showCorrectAnswer()
            nextWord(DELAY_WRONG)
        }
    }

    fun onAnswerClick(){
        if (!isAnswered) {
            // The flag is set before the null check, so a missing word still blocks any later
            // answer.
            isAnswered = true
            val word = currentWord
            if (word!=null) {
                onSpeakWord()
                val enteredWord = view.getEnteredString()
                if (validator.isCorrectWriting(word, enteredWord)) {
                    val stage = trainingCache.singleTrainingStage.getOrNull(currentStage)
                    stage?.setAnswerCorrect()
                    view.showCorrectAnswer()
                    nextWord(DELAY_RIGHT)
                } else {
                    val stage = trainingCache.singleTrainingStage.getOrNull(currentStage)
                    stage?.setAnswerWrong()
                    view.showIncorrectAnswer(enteredWord)
                    nextWord(DELAY_WRONG)
                }
            }
        }
    }

    private fun isWordEndAction(word:Word, length:Int){
        // length is the count before this letter was appended, so length+1 equal to the word
        // length means the tap completed it; e.g. for "cat", a correct tap at length 2 ends the
        // word.
        if (length+1==word.writing.length){
            if (!isAnswered){
                isAnswered = true
                onSpeakWord()
                view.disableLetters()
                val stage = trainingCache.singleTrainingStage.getOrNull(currentStage)
                stage?.setAnswerCorrect()
                view.showCorrectAnswer()
                nextWord(DELAY_RIGHT)
            }
        }
    }

    private fun switchEnterMode(showKeyboard: Boolean){
        // The mode is written back to the preference property that decideInputMode reads.
        isManualEnterMode = showKeyboard
        if (showKeyboard){
            view.showKeyboard()
        } else {
            // Every tile starts unmarked, with each letter paired with false.
            view.showLetters(getShuffledLetters().map {
                Pair(it, false)
            })
        }
    }

    // Plays the recorded pronunciation, falling back to speech synthesis
    private fun onSpeakWord() {
        // Nothing plays without a current word, and view.ctx() must be an Activity or the cast
        // throws.
        currentWord?.let { word ->
            speechUseCase.getWordSpeechFile(view.ctx() as Activity, word)
                    .subscribe({ uriPath ->
                        if (uriPath.path != null && uriPath.path!!.isNotEmpty()) {
                            audioPlayer.play(uriPath)
                        } else {
                            audioPlayer.speakWord(word.writing)
                        }
                    }, {
                        audioPlayer.speakWord(word.writing)
                    })
        }
    }

    // Reshuffles up to countShuffling times while the order stays unchanged
    private fun getShuffledLetters(countShuffling: Int = 5): List<Char> {
        val word = currentWord
        if (word!=null) {
            // Letters are lowercased, so the tiles never reveal a capitalised first letter; e.g.
            // "Cat" becomes c, a, t.
            val beforeShuffle = word.writing.map {
                it.toLowerCase()
            }
            val afterShuffle = shuffle(beforeShuffle)
            // With the default of 5 there are up to six shuffles in all. After that the last
            // result is returned even if unchanged, so "aa" or a one-letter word still yields
            // tiles.
            if (afterShuffle == beforeShuffle && countShuffling > 0) {
                return getShuffledLetters(countShuffling - 1)
            } else {
                return afterShuffle
            }
        }
        // No current word gives an empty tile list.
        return listOf()
    }

    fun decideInputMode(){
        val showKeyboard = when{
            isUserModeToday->{
                 isManualEnterMode
            }
            // On first launch without a choice made today, the keyboard is used only at language
            // level 3 or higher, and a missing level counts as 1, which gives tiles. On any later
            // launch the keyboard is the default.
            isFirstLaunch -> (userDataSource.getUser().languageLevel ?: 1) >= 3
            else->true
        }
        switchEnterMode(showKeyboard)
    }

}
