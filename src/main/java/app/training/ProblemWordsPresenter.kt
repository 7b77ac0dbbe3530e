/*
 * Presents the problem-word list, pronounces a chosen word and hands off to the statistics step.
 * setView must be called before any other method, because view is lateinit and would throw if
 * unset. onStart reads the problem words once and pushes both their count and the words to the
 * view.
 */
package app.training

import android.app.Activity
import android.content.Context
import com.elmetor.domain.model.FeedSteps

class ProblemWordsPresenter(
        private val progressDataSource: ProgressSource,
        private val audioPlayer: AudioPlayer,
        private val stepper: FeedStepController,
        private val speechUseCase: SpeechUseCase
) {
    interface View2 {
        fun showWordCount(count: Int)
        fun showWords(words: List<Word>)
        val activityContext: Context?
    }

    private lateinit var view: ProblemWordsPresenter.View2

    fun setView(view: View2) {
        this.view = view
    }

    fun onStart() {
        val problemWords = progressDataSource.getProblemWords()
        view.showWordCount(problemWords.size)
        // Every entry must carry a non-null word, or the !! throws.
        view.showWords(problemWords.map { it.word!! })
    }

    fun pronounceWord(word: Word) {
        // activityContext must be an Activity; a null or other context makes the cast fail.
        speechUseCase.fetchAudio(view.activityContext as Activity, word).subscribe ({ uri ->
            val path = uri.path
            // The written form is spoken when the fetched URI has no path, and also when the fetch
            // reports an error.
            if (path == null || path.isEmpty()) {
                audioPlayer.speak(word.writing)
            } else {
                audioPlayer.play(uri)
            }
        }, {
            audioPlayer.speak(word.writing)
        })
    }

    fun showStatistics() {
        NavigationHelper.finishScreen(view.activityContext)
        stepper.startStep(FeedSteps.PROBLEM_WORDS_STATISTIC_INITIALIZE)
    }
}
