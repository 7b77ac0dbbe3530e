/*
 * A base presenter that steps through trainingCache.topicsToReview by index and exposes each
 * entry's progressSummary as currentWord. Subclasses call loadWord to select an entry and advance
 * to move on. Advance first adds the stopped timer's time to the current entry, then tells the
 * attached view whether a next word or the last word follows. attachView must run before advance
 * because view is lateinit.
 */
package app.training

abstract class TrainingPresenter2<V: TrainingView2>(
        private val trainingCache: TrainingCache
) {
    protected var wordIndex = 0
        private set
    protected lateinit var view: V

    protected var currentWord: Word? = null

    private var stopwatch = LearningTimer()

    @JvmField protected var isCompleted = false

    abstract fun onStart()

    fun attachView(view: V) {
        this.view = view
    }

    fun startTimer() {
        stopwatch.start()
    }

    fun stopTimer(): Long {
        stopwatch.stop()
        return stopwatch.time
    }

    fun clearCompleted() {
        isCompleted = false
    }

    protected fun setCompleted(value: Boolean) {
        isCompleted = value
    }

    protected fun loadWord(
            index: Int
    ) {
        wordIndex = index
        currentWord = trainingCache.topicsToReview.getOrNull(index)?.progressSummary
    }

    protected fun advance(time: Long) {
        trainingCache.topicsToReview.getOrNull(wordIndex)?.addTime(stopTimer())
        // For example, with three entries and wordIndex 2, size 3 equals 2 + 1, so the last-word
        // branch runs and the index stays where it is.
        if (trainingCache.topicsToReview.size == wordIndex + 1) {
            view.showLastWord(time)
        } else {
            wordIndex++
            loadWord(wordIndex)
            view.showNextWord(time)
        }

    }

    fun clearCompletedIf(condition: Boolean) {
        if (condition) {
            clearCompleted()
        }
    }
}
