/*
 * Presenter for the word-construction exercise: the user rebuilds the current word by tapping
 * shuffled letter tiles or by typing on a manual keyboard. Single letters are checked as they
 * arrive, whole answers are checked on submit, and "don't know" reveals the word. Each outcome is
 * recorded on the topicsToReview entry at wordIndex, followed by advance with a pause. The
 * isCompleted flag lets only the first outcome for a word be recorded. The keyboard mode is stored
 * in preferences through property delegates and is applied on start, on each new round and when
 * the user toggles it.
 */
package app.training

import app.training.Consumer

internal class WordConstructionPresenter(
        private val preferences: AppPreferences,
        private val userDataSource: UserRepository,
        private val validator: WordMatcher,
        private val audioPlayer: AudioPlayer,
        private val trainingCache: TrainingCache,
        private val speechUseCase: SpeechUseCase
) : TrainingPresenter2<WordConstructionView>(trainingCache) {

    /**
     * The delegate objects are kept as fields, and the properties below read and write the stored
     * preferences through them.
     */
    private val firstLaunchDelegate = preferences.firstLaunchPreference
    private val manualEnterModeDelegate = preferences.manualEnterModePreference
    private val userModeTodayDelegate = preferences.userModePreference
    private val isFirstLaunch by firstLaunchDelegate
    private var isManualEnterMode by manualEnterModeDelegate
    private var isUserModeToday by userModeTodayDelegate

    /**
     * Reset to zero at the start of every round.
     */
    private var wrongCount = 0

    override fun onStart() {
        startTimer()
        loadWord(0)
        // The !! throws if any topic to review has no progressSummary.
        view.setWords(trainingCache.topicsToReview.map { it.progressSummary!! })
        updateLetterTiles()
        updateInputMode()
    }

    override fun startNewRound(deltaScore: Int) {
        wrongCount = 0
        view.resetLetterState()
        loadWord(deltaScore)
        updateLetterTiles()
        // The new word keeps the keyboard mode the view currently shows, and that mode is stored
        // again.
        updateKeyboardVisibility(view.isManualInput())
    }

    fun onEnterManualMode() {
        isUserModeToday = true
        // Passes the opposite of the view's current state, so each call toggles the keyboard, and
        // it sets the flag that makes updateInputMode keep this choice.
        updateKeyboardVisibility(!view.isManualInput())
    }

    fun onCharTyped(char: Char, index: Int) {
        view.clearFeedback()
        currentWord?.apply {
            // The entered string is read before the new char is counted, so typedCount is the new
            // char's position; for "cat" with "ca" entered, typing 't' checks index 2 and
            // completes the word, because 2 + 1 == 3.
            val typedCount = view.getEnteredString().length
            // Letters typed past the end of the word are not checked, and completion is evaluated
            // only after a correct letter.
            if (validator.hasLengthAbove(this, typedCount)) {
                if (validator.matchCharAt(this, char, typedCount)) {
                    view.markLetterCorrect(char, index)
                    view.resetLetterState()
                    completeWordIfFinished(this, typedCount)
                } else {
                    wrongCount++
                    view.markLetterWrong(char, index)
                    view.resetLetterState()
                }
            }
        }
    }

    fun onRevealClicked() {
        if (!isCompleted) {
            isCompleted = true
            view.clearFeedback()
            // getOrNull records nothing when wordIndex is out of range.
            trainingCache.topicsToReview.getOrNull(wordIndex)?.markDontKnow()
            view.showAnswer()
            advance(2500)
        }
    }

    fun onSubmitAnswer() {
        if (!isCompleted) {
            isCompleted = true
            // A blank entry records no result and calls setCompletedState(false) instead.
            if (view.getEnteredString().isNotBlank()) {
                currentWord?.apply {
                    // Inside with, this is the entered string and this@apply is the current word.
                    with(view.getEnteredString()) {
                        if (validator.matchWriting(this@apply, this)) {
                            trainingCache.topicsToReview.getOrNull(wordIndex)?.markCorrect()
                            view.showAnswer()
                            advance(1500)
                        } else {
                            trainingCache.topicsToReview.getOrNull(wordIndex)?.markWrong()
                            view.showWrongAnswer(this)
                            advance(2500)
                        }
                    }
                }
            } else {
                setCompletedState(false)
            }
        }
    }

    fun onAudioClicked() {
        view.playAudioFeedback()
    }

    fun onSpeakClicked() {
        currentWord?.apply word@{
            view.getHostActivity()?.apply {
                // Speech is not started for an activity that is finishing or already destroyed.
                if (!isDestroyed && !isFinishing) {
                    // Plays the recorded audio if there is one, otherwise reads the word aloud
                    speechUseCase.recognize(this, this@word)
                            .subscribe(Consumer {
                                if (it.path.isNullOrEmpty()) {
                                    audioPlayer.playText(writing)
                                } else {
                                    audioPlayer.playUri(it)
                                }
                            }, Consumer {
                                // A failed recognize call also falls back to reading the word
                                // aloud.
                                audioPlayer.playText(writing)
                            })
                }
            }
        }
    }

    private fun updateLetterTiles() {
        // Every tile starts paired with false.
        view.setLetters(buildLetterList().map { it to false })
    }

    private fun completeWordIfFinished(word: Word, typedCount: Int) {
        // The isCompleted check stops a word from being scored again after a reveal or submit has
        // already completed it.
        if (typedCount + 1 == word.writing.length && !isCompleted) {
            isCompleted = true
            view.clearFeedback()
            trainingCache.topicsToReview.getOrNull(wordIndex)?.markCorrect()

            view.showAnswer()
            advance(1500)
        }
    }

    private fun updateKeyboardVisibility(isNewMode: Boolean) {
        // The mode is stored before the view changes, so the next updateInputMode reads the new
        // value.
        isManualEnterMode = isNewMode
        if (isNewMode) {
            view.showManualKeyboard()
        } else {
            view.hideManualKeyboard()
        }
    }

    // Shuffles the letters of the current word, retrying while the shuffle equals the original order
    private fun buildLetterList(maxDepth: Int = 5): List<Char> {
        // Each call reshuffles at most 5 more times, so a word whose letters are all the same,
        // such as "aa", is returned in its original order after 6 shuffles; without a current word
        // the list is empty.
        return currentWord?.let {
            val word = it.writing.map { it.lowercaseChar() }
            val list = ListShuffler.shuffle(word)
            if (list == word && maxDepth > 0) {
                return buildLetterList(maxDepth - 1)
            } else {
                list
            }
        } ?: listOf()
    }

    fun updateInputMode() {
        // The local copies read each preference delegate only once for this decision.
        val isFirstLaunch = isFirstLaunch
        val isManualEnterMode = isManualEnterMode
        val isUserModeToday = isUserModeToday
        val user = userDataSource.orCreateUser
        // Without a mode chosen today, the manual keyboard is shown unless this is one of the first launches
        val forceManualKeyboard = !isUserModeToday && (!isFirstLaunch || (user.launchCount ?: 1) >= 3)
        // If isUserModeToday is false and isFirstLaunch is true, launchCount 2 gives false and
        // hides the keyboard, while 3 forces it on; a null launchCount counts as 1. Once a mode is
        // chosen today, the stored manual flag decides alone.
        updateKeyboardVisibility(forceManualKeyboard || (isUserModeToday && isManualEnterMode))
    }

    fun onRestartTraining() {
        // Sets only the cache's answered flag; no view call is made here.
        trainingCache.answered = true
    }

    interface Callbacks : TrainingView2

    companion object
}
