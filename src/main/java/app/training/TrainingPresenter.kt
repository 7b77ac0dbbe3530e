/*
 * Runs a writing training in which the user spells the current word letter by letter, types it in
 * manual mode or gives up. Each letter or answer is checked through WordMatcher, and the result is
 * marked on the matching topic in TrainingCache before advance is called with a delay. The
 * isCompleted flag makes sure each word is scored only once. Input mode is kept in
 * preference-backed properties, and refreshMode picks the mode from those settings and the user's
 * training count.
 */
package app.training

import android.app.Activity

class TrainingPresenter(
    private val preferences: AppPreferences,
    private val userDataSource: UserRepository,
    private val validator: WordMatcher,
    private val audioPlayer: AudioPlayer,
    private val trainingCache: TrainingCache,
    private val speechUseCase: SpeechUseCase
) : TrainingPresenter2<WritingTrainingView>(trainingCache) {

    interface Contract : TrainingView2

    /**
     * Set back to zero by restartAt and raised on each wrongly typed letter.
     */
    private var mistakeCount = 0

    /**
     * All three properties read and write through the delegates that preferences provides.
     */
    private val isFirstLaunch     by preferences.firstLaunch()
    private var isManualEnterMode by preferences.manualEnterMode()
    private var isUserModeToday   by preferences.userModeToday()

    override fun onStart() {
        startTimer()
        // The word has to be loaded first, because showLetters shuffles currentWord.
        // isFirstAttempt is passed to the view and then cleared, so only the first start sees
        // true. A topic with a null progressSummary throws here.
        loadWord(0)
        view.showWords(
            trainingCache.topicsToReview.map { it.progressSummary!! },
            trainingCache.problemWords,
            trainingCache.isFirstAttempt
        )
        showLetters()
        trainingCache.isFirstAttempt = false
    }

    fun restartAt(index: Int) {
        mistakeCount = 0
        loadWord(index)
        showLetters()
        // Applies the mode the view is already in again and stores it.
        setInputMode(view.isManualMode())
    }

    fun toggleManualMode() {
        // This makes refreshMode keep the user's own choice rather than the default rules.
        isUserModeToday = true
        setInputMode(!view.isManualMode())
    }

    fun onCharTyped(char: Char, cursor: Int) {
        view.resetInput()
        val word  = currentWord ?: return
        // The length of what has been entered is the position of the next letter.
        val idx   = view.getEnteredString().length
        if (validator.hasLengthAbove(word, idx)) {
            if (validator.matchCharAt(word, char, idx)) {
                view.showCorrectLetter(char, cursor)
                view.updateInput()
                // For "cat" with "ca" entered, idx is 2, so a correct 't' gives 2 + 1 == 3 and
                // completes the word.
                checkCompleted(word, idx)
            } else {
                mistakeCount++
                view.showWrongLetter(char, cursor)
                view.updateInput()
            }
        }
    }

    fun onDontKnow() {
        if (!isCompleted) {
            isCompleted = true
            trainingCache.topicsToReview.getOrNull(wordIndex)?.markDontKnow()
            view.showCorrectAnswer()
            // Uses a 2500 ms delay, longer than the 1500 ms used after a correct answer.
            advance(2500L)
        }
    }

    fun onSubmit() {
        if (!isCompleted) {
            isCompleted = true
            if (view.getEnteredString().isNotBlank()) {
                val word = currentWord ?: return
                val input = view.getEnteredString()
                if (validator.matchWriting(word, input)) {
                    trainingCache.topicsToReview.getOrNull(wordIndex)?.markCorrect()
                    view.showCorrectAnswer()
                    advance(1500L)
                } else {
                    trainingCache.topicsToReview.getOrNull(wordIndex)?.markWrong()
                    view.showWrongAnswer(input)
                    advance(2500L)
                }
            } else {
                // Blank input is not scored; setCompleted(false) is called instead.
                setCompleted(false)
            }
        }
    }

    fun onRepeatClick() {
        view.replayWord()
    }

    fun onSpeechInput() {
        val word = currentWord ?: return
        // The cast throws if the view's context is not an Activity. When recognition fails, the
        // word is spoken instead.
        speechUseCase.recognize(view.getActivityContext() as Activity, word).subscribe(
            {
                // Without a recorded file the word is spoken instead
                if (it.path.isNullOrEmpty()) {
                    audioPlayer.speakWord(word.writing)
                } else {
                    audioPlayer.playUri(it)
                }
            },
            { audioPlayer.speakWord(word.writing) }
        )
    }

    private fun showLetters() {
        // Each letter is paired with false.
        view.setLetters(buildLetters(5).map { it to false })
    }

    private fun checkCompleted(word: Word, idx: Int) {
        if (idx + 1 == word.writing.length && !isCompleted) {
            isCompleted = true
            view.resetInput()
            trainingCache.topicsToReview.getOrNull(wordIndex)?.markCorrect()
            view.showCorrectAnswer()
            advance(1500L)
        }
    }

    private fun setInputMode(manual: Boolean) {
        isManualEnterMode = manual
        if (manual) view.showManualMode() else view.showTapMode()
    }

    // Reshuffles up to [attempts] more times while the letters still come out in word order
    private fun buildLetters(attempts: Int): List<Char> {
        val word  = currentWord ?: return emptyList()
        val chars = word.writing.map(Char::lowercaseChar)
        val shuffled = chars.shuffledCopy()
        return when {
            // With 5 passed in by showLetters, at most six shuffles run. For a word like "aa"
            // every shuffle matches, so the letters come back in order.
            shuffled == chars && attempts > 0 -> buildLetters(attempts - 1)
            else -> shuffled
        }
    }

    fun refreshMode() {
        val firstLaunch   = isFirstLaunch
        val manualMode    = isManualEnterMode
        val userModeDay   = isUserModeToday
        val user          = userDataSource.getOrCreateUser()
        // Order matters here: a choice the user made today wins first, then a non-first launch
        // turns on manual mode. On a first launch, a null count is taken as 1, so 3 or more
        // trainings means manual mode and fewer means tap mode.
        when {
            userModeDay                -> setInputMode(manualMode)
            !firstLaunch               -> setInputMode(true)
            (user.trainingsCount ?: 1) >= 3 -> setInputMode(true)
            else                       -> setInputMode(false)
        }
    }

    companion object
}
