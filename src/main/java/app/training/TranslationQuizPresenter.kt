/*
 * Runs a two-option translation quiz. onStart builds one card for each review topic that has a
 * progress summary, pairing its translation with a distractor from topicsDataSource. checkAnswer,
 * showCorrectAnswer and onSkip share the isCompleted flag, so once it is set, further calls do
 * nothing. The call that does run cancels the view timer, records the outcome on the topic at
 * wordIndex, highlights options, starts speech recognition and calls advance with a delay.
 */
package app.training

import android.app.Activity
import android.content.Context
import android.util.SparseArray

class TranslationQuizPresenter(
    private val trainingCache: TrainingCache,
    private val topicsDataSource: TopicsDataSource,
    private val audioPlayer: AudioPlayer,
    private val validator: WordMatcher,
    private val speechUseCase: SpeechUseCase
) : TrainingPresenter2<TranslationQuizPresenter.TranslationQuizScreen>(trainingCache) {

    companion object

    /**
     * Option lists keyed by card index, filled by createVariantItem during onStart. The answer
     * methods read them to turn a tapped index into a string and to find where the correct
     * translation was placed.
     */
    private val variants by lazy(LazyThreadSafetyMode.NONE) { SparseArray<List<String>>() }

    override fun onStart() {
        startTimer()
        loadWord(0)

        // Topics whose progressSummary is null are dropped; if none remain, showLastWord(0) is
        // shown instead of cards.
        val reviewWords = trainingCache.topicsToReview.mapNotNull { it.progressSummary }
        if (reviewWords.size > 0) {
            currentWord = reviewWords[wordIndex]

            view.showVariants(reviewWords.mapIndexed { index, word ->
                createVariantItem(word, index)
            })
        } else {
            view.showLastWord(0)
        }
    }

    fun showCorrectAnswer() {
        if (isCompleted.not()) {
            isCompleted = true
            view.cancelTimer()
            currentWord?.let {
                startSpeechRecognition()

                trainingCache.topicsToReview
                    .getOrNull(wordIndex)
                    ?.markDontKnow()

                view.markCorrect(variants[wordIndex].indexOf(it.translation))
                advance(200) // You see the correct answer
            }
        }
    }

    fun checkAnswer(index: Int) {
        if (isCompleted.not()) {
            isCompleted = true
            view.cancelTimer()
            currentWord?.let {
                startSpeechRecognition()

                // The tapped index follows the order stored in variants, which is the order the
                // card displayed.
                val answer = variants[wordIndex][index]
                if (validator.matchTranslation(it, answer)) {
                    trainingCache
                        .topicsToReview
                        .getOrNull(wordIndex)
                        ?.markCorrect()

                    view.markCorrect(index)
                    advance(500)
                } else {
                    trainingCache
                        .topicsToReview
                        .getOrNull(wordIndex)
                        ?.markWrong()

                    view.markCorrect(variants[wordIndex].indexOf(it.translation))
                    view.markWrong(index)
                    // Delays are 200 after a reveal, 500 for a right answer and 700 for a wrong
                    // one, where two options are coloured.
                    advance(700)
                }
            }
        }
    }

    fun onSkip() {
        showCorrectAnswer()
    }

    private fun startSpeechRecognition() {
        currentWord?.let { word ->
            speechUseCase.recognize(view.activity as Activity, word)
                .subscribe({
                    // A result with no recording path falls back to playing the written word, and
                    // so does any error from recognize.
                    if (it.path.isNullOrEmpty()) {
                        audioPlayer.playWord(word.writing)
                    } else {
                        audioPlayer.playRecording(it)
                    }
                }, {
                    audioPlayer.playWord(word.writing)
                })
        }
    }

    private fun createVariantItem(word: Word, index: Int): QuizContract.QuestionCard {
        val correctVariant = word.translation
        val variant = topicsDataSource.distractorFor(word)
        val mieszane = listOf(variant, correctVariant).shuffledList()
        // Stored before the card is returned, so the answer methods can look up this card's
        // options by the same index.
        variants.put(index, mieszane)
        return QuizContract.QuestionCard(word.writing, mieszane)
    }

    interface TranslationQuizScreen : TrainingView2 {

        val activity: Context?
        fun cancelTimer()
        fun showVariants(variants: List<QuizContract.QuestionCard>)
        fun markCorrect(index: Int)
        fun markWrong(index: Int)
    }
}
