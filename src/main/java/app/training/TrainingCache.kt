/*
 * Holds the mutable counters, card lists and flags of one training run for callers sharing the
 * instance. wordCount starts from the count-word preference. reset clears everything, while
 * resetSession clears the same data but leaves finished and paused as they are.
 */
package app.training

class TrainingCache(private val appPreferences: AppPreferences) {

    var correctCount = 0
    var wrongCount = 0
    val topicList = ArrayList<TrainingCard>()
    var topicsToReview = emptyList<TrainingCard>()
    var wordsByTopic: Map<ProgressEntry, List<TrainingCard>> = emptyMap()
    var pendingTopics = emptyList<TrainingCard>()
    var selectedWords = emptyList<ProgressEntry>()
    var learnedCount = 0
    var repeatCount = 0
    var newCount = 0
    var problemCount = 0
    var streakCount = 0
    var answered = false
    var firstAttempt = true
    var finished = false
    var paused = false
        /**
         * Within this class only reset writes it, and always to false.
         */
        private set
    /**
     * A set, so a word added twice is held once.
     */
    val uniqueWords = mutableSetOf<Word>()
    var problemWords = emptyList<Word>()
    val historyList = ArrayList<TrainingCard>()

    private val countWord : Int by appPreferences.countWordPreference()
    /**
     * Both reset and resetSession restore it from countWord.
     */
    var wordCount = countWord

    fun reset() {
        correctCount = 0
        wrongCount = 0
        topicList.clear()
        topicsToReview = emptyList()
        wordsByTopic = emptyMap()
        problemWords = emptyList()
        firstAttempt = true

        uniqueWords.clear()
        historyList.clear()
        wordCount = countWord
        finished = false

        answered = false
        paused = false
        pendingTopics = emptyList()
        selectedWords = emptyList()
        learnedCount = 0
        repeatCount = 0
        newCount = 0
        problemCount = 0
        streakCount = 0
    }

    /**
     * Unlike reset, keeps finished and paused, so a new session starts without clearing those
     * flags.
     */
    fun resetSession() {
        correctCount = 0
        wrongCount = 0
        topicList.clear()
        topicsToReview = emptyList()
        wordsByTopic = emptyMap()
        problemWords = emptyList()
        uniqueWords.clear()
        answered = false
        firstAttempt = true
        historyList.clear()
        wordCount = countWord
        pendingTopics = emptyList()
        selectedWords = emptyList()
        learnedCount = 0
        repeatCount = 0
        newCount = 0
        problemCount = 0
        streakCount = 0
    }

    companion object
}
