/*
 * Runs a spelling exercise for new training words, using the same letter and keyboard scoring as
 * the review flow against the word loaded from TrainingCache. onStart loads the first word, passes
 * the view only the topic summaries, fills the shuffled letter grid and then lets refreshInputMode
 * choose between letters and keyboard. Each answer path sets isCompleted before it marks the topic
 * and calls advance, so once one path has set it, later input for the word does nothing. The
 * keyboard choice is stored in preferences whenever setKeyboardVisible runs.
 */
package app.training

import android.app.Activity
import android.content.Context

class SpellingTrainingPresenter(
    preferences: AppPreferences,
    private val userDataSource: UserRepository,
    private val validator: WordMatcher,
    private val audioPlayer: AudioPlayer,
    private val trainingCache: TrainingCache,
    private val speechUseCase: SpeechUseCase
) : TrainingPresenter2<SpellingTrainingPresenter.View2>(trainingCache) {

    private val isFirstLaunch by preferences.firstLaunchPref()
    /**
     * Preference-backed, so the keyboard choice written by setKeyboardVisible persists across
     * screens.
     */
    private var isManualEnterMode by preferences.manualEnterModePref()
    private var isUserModeToday by preferences.userModeTodayPref()

    /**
     * Counts wrong letters for the current word; restartAt sets it back to zero.
     */
    private var errorCount: Int = 0

    override fun onStart() {
        startProgressTimer()
        loadWord(0)
        view.showWords(trainingCache.topicsToReview
            .map { it.progressSummary!! })
        updateLetters()
        // Called last so the input mode is set after the letters for the first word exist.
        refreshInputMode()
    }

    fun restartAt(index: Int) {
        errorCount = 0
        // Feedback from the previous word is cleared before the new word loads.
        view.clearFeedback()
        loadWord(index)
        updateLetters()
        setKeyboardVisible(view.isWordFinished)
    }

    fun switchToManualEntry() {
        isUserModeToday = true
        // Records manual mode for today, then shows the keyboard unless the word is already
        // finished.
        setKeyboardVisible(!view.isWordFinished)
    }

    /**
     * The letter is checked at the position equal to the count already entered: for "dog" with
     * "do" entered, 'g' is checked at position 2, and checkWordFinished then completes the word
     * because 2 + 1 == 3.
     */
    fun onCharEntered(value: Char, index: Int) {
        view.resetInput()
        val word = currentWord ?: return

        val enteredLength = view.enteredString.length
        // Letters are scored only while validator.hasLengthAbove passes for the entered length.
        if (validator.hasLengthAbove(word, enteredLength)) {
            if (validator.matchCharAt(word, value, enteredLength)) {
                view.markCorrect(value, index)
                view.clearFeedback()
                // This runs only after a matching character; finishing then depends on the count.
                checkWordFinished(word, enteredLength)
            } else {
                errorCount++
                view.markWrong(value, index)
                view.clearFeedback()
            }
        }
    }

    fun onDontKnow() {
        if (!isCompleted) {
            isCompleted = true
            speakWord()
            // Input is reset here before the answer is shown.
            view.resetInput()
            trainingCache.topicsToReview.getOrNull(wordIndex)?.markDontKnow()
            view.showCorrect()
            // Uses the same 2500 as a wrong answer, longer than the 1500 after a correct one.
            advance(2500)
        }
    }

    fun onCheckAnswer() {
        if (!isCompleted) {
            isCompleted = true
            // A blank entry is not scored; setCompleted(false) is called instead.
            if (view.enteredString.isNotBlank()) {
                // With no current word, isCompleted stays true and nothing is shown.
                currentWord?.let { word ->
                    speakWord()
                    val enteredWord = view.enteredString
                    if (validator.matchWriting(word, enteredWord)) {
                        trainingCache.topicsToReview.getOrNull(wordIndex)?.markCorrect()
                        view.showCorrect()
                        advance(1500)
                    } else {
                        trainingCache.topicsToReview.getOrNull(wordIndex)?.markWrong()
                        view.showWrongWord(enteredWord)
                        advance(2500)
                    }
                }
            } else {
                setCompleted(false)
            }
        }
    }

    private fun updateLetters() =
        view.setLetters(buildLetters().map { it to false })

    // Shuffles the lowercase letters, retrying while the shuffle equals the original order
    private tailrec fun buildLetters(retryCounter: Int = 5): List<Char> =
        currentWord?.let { word ->
            val letters = word.writing.map(Char::toLowerCase)
            val nextLetters = letters.shuffled()
            // Up to six shuffles with the default of 5; for a one-letter word every shuffle equals
            // the original, so it is returned unchanged.
            if (letters == nextLetters && retryCounter > 0)
                buildLetters(retryCounter - 1)
            else
                nextLetters
        } ?: emptyList()

    private fun checkWordFinished(word: Word, enteredLength: Int) {
        // enteredLength excludes the letter just accepted, hence the + 1.
        if (enteredLength + 1 == word.writing.length && !isCompleted) {
            isCompleted = true
            speakWord()
            view.resetInput()
            trainingCache.topicsToReview.getOrNull(wordIndex)?.markCorrect()
            view.showCorrect()
            advance(1500)
        }
    }

    private fun setKeyboardVisible(isVisible: Boolean) {
        isManualEnterMode = isVisible
        if (isVisible) view.showKeyboard() else view.hideKeyboard()
    }

    // Plays the recorded audio if available, otherwise falls back to the word text
    private fun speakWord() {
        // The cast throws when activityContext() is null or not an Activity. An empty recording
        // path or a stream error both lead to speaking the text.
        currentWord?.let { word ->
            speechUseCase.speak(view.activityContext() as Activity, word)
                .subscribe(
                    {
                        if (it.path.isNullOrEmpty()) {
                            audioPlayer.playText(word.writing)
                        } else {
                            audioPlayer.play(it)
                        }
                    },
                    { audioPlayer.playText(word.writing) }
                )
        }
    }

    fun refreshInputMode() {
        val firstLaunch = isFirstLaunch
        val manualEnterMode = isManualEnterMode
        val userModeToday = isUserModeToday
        val user = userDataSource.getOrCreateUser()
        // Keyboard hidden for a first launch with launchCount under 3 unless manual mode was
        // chosen today and saved; shown in every other case. A null launchCount counts as 1.
        setKeyboardVisible(
            if (userModeToday || firstLaunch && (user.launchCount ?: 1) < 3)
                userModeToday && manualEnterMode
            else
                true
        )
    }

    /**
     * Same screen contract as the review view, except showWords takes only the word list.
     */
    interface View2 : TrainingView2 {
        val isWordFinished: Boolean
        val enteredString: String
        fun activityContext(): Context?
        fun clearFeedback()
        fun resetInput()
        fun setLetters(chars: List<Pair<Char, Boolean>>)
        fun showWords(words: List<Word>)
        fun markCorrect(value: Char, index: Int)
        fun markWrong(value: Char, index: Int)
        fun showWrongWord(enteredWord: String)
        fun showCorrect()
        fun showKeyboard()
        fun hideKeyboard()
    }

    companion object
}
