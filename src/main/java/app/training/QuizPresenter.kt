/*
 * Drives a multiple-choice word quiz: on start it turns the topics under review into words, builds
 * a shuffled answer list for each one and hands them all to the view. The answer, speak and skip
 * callbacks then act once per question: they mark the topic's progress, highlight options and
 * advance after a delay. The shuffled lists are kept by word index, so later lookups match exactly
 * what the view shows. trainingType sets the direction: translations are the options for
 * CHOOSE_TRANSLATION, and writings otherwise.
 */
package app.training

import android.app.Activity
import android.content.Context
import android.util.SparseArray
import com.elmetor.domain.model.TrainingType.CHOOSE_TRANSLATION

internal class QuizPresenter(
        private val trainingCache: TrainingCache,
        private val topicsDataSource: TopicsDataSource,
        private val audioPlayer: AudioPlayer,
        private val validator: WordMatcher,
        private val speechUseCase: SpeechUseCase
) : TrainingPresenter2<QuizPresenter.QuizView>(trainingCache) {
    class QuizItem(val word: String, val variants: List<String>)
    /**
     * Maps word index to the shuffled options shown for it. buildChoices fills it, and it is read
     * when an answer is checked or the correct option is highlighted.
     */
    private val variantsMapLazy by lazy(LazyThreadSafetyMode.NONE) { SparseArray<List<String>>() }
    private var trainingType = CHOOSE_TRANSLATION

    override fun onStart() {
        startTimer()
        loadWord(0)
        // Each mapped topic overwrites trainingType, so the last topic's type decides the
        // direction. This must run before buildChoices, which reads it.
        val words = trainingCache.topicsToReview.map {
            trainingType = it.type
            it.progressSummary!!
        }
        currentWord = words[wordIndex]
        view.showQuestions(words.mapIndexed(::buildChoices), words, trainingType == CHOOSE_TRANSLATION)
    }

    fun onSpeakClick() {
        // isCompleted lets only the first of speak, answer or skip act on a question.
        if (!isCompleted) {
            isCompleted = true
            currentWord?.let { word ->
                recognizeSpeech()
                // Speaking counts as not knowing the word: the topic is marked don't-know and the
                // correct option is shown, with the longer 1500 ms delay.
                trainingCache.topicsToReview.getOrNull(wordIndex)?.markDontKnow()
                showCorrectAnswer(word)
                advance(WRONG_FEEDBACK_BASE_DELAY)
            }
        }
    }

    fun onAnswerSelected(isCorrect: Boolean, optionIndex: Int) {
        if (!isCorrect) return
        if (!isCompleted) {
            isCompleted = true
            currentWord?.let { word ->
                recognizeSpeech()
                // optionIndex points into the same shuffled list the view was built from, so the
                // chosen text is checked through the validator rather than by position.
                if (checkAnswer(word, variantsMapLazy[wordIndex][optionIndex])) {
                    trainingCache.topicsToReview.getOrNull(wordIndex)?.markCorrect()
                    view.highlightCorrect(optionIndex)
                    advance(CORRECT_FEEDBACK_DELAY)
                } else {
                    trainingCache.topicsToReview.getOrNull(wordIndex)?.markWrong()
                    showCorrectAnswer(word)
                    view.highlightWrong(optionIndex)
                    advance(WRONG_FEEDBACK_BASE_DELAY)
                }
            }
        }
    }

    fun onQuestionSkipped() {
        if (!isCompleted) {
            isCompleted = true
            // Skipping records no mark for the topic and moves on after 500 ms.
            view.showNextWord(CORRECT_FEEDBACK_DELAY)
        }
    }

    private fun buildChoices(index: Int, word: Word): QuizItem {
        val (correct, variants) = if (trainingType == CHOOSE_TRANSLATION) {
            val text = word.writing
            val translate = word.translation
            // The wrong options plus the correct one, shuffled. If three wrong translations come
            // back, there are four options, with the correct one at a random index.
            text to (topicsDataSource.wrongTranslations(word) + (translate)).shuffled()
        } else {
            val text = word.translation
            val writing = word.writing
            text to (topicsDataSource.wrongWritings(word) + (writing)).shuffled()
        }
        variantsMapLazy.put(index, variants)
        return QuizItem(correct, variants)
    }

    private fun checkAnswer(word: Word, userAnswer: String): Boolean = if (trainingType == CHOOSE_TRANSLATION) {
        validator.matchTranslation(word, userAnswer)
    } else {
        validator.matchWriting(word, userAnswer)
    }

    private fun recognizeSpeech() {
        currentWord?.let { word ->
            speechUseCase.recognize(view.activityContext as Activity, word).subscribe(
                    { audioPath ->
                        if (audioPath.path.isNullOrEmpty()) {
                            audioPlayer.speakWriting(word.writing)
                        } else {
                            audioPlayer.playRecording(audioPath)
                        }
                    },
                    { audioPlayer.speakWriting(word.writing) }
            )
        }
    }

    private fun showCorrectAnswer(word: Word) {
        // Finds the correct text in the stored options; indexOf gives -1 if it is absent.
        val optionIndex = variantsMapLazy[wordIndex].indexOf(
                if (trainingType == CHOOSE_TRANSLATION) word.translation else word.writing
        )
        view.highlightCorrect(optionIndex)
    }

    interface QuizView : TrainingView2 {
        val activityContext: Context?
        fun showQuestions(items: List<QuizItem>, words: List<Word>, translate: Boolean)
        fun highlightCorrect(index: Int)
        fun highlightWrong(index: Int)
    }

    companion object {
        private const val CORRECT_FEEDBACK_DELAY = 500L
        private const val WRONG_FEEDBACK_BASE_DELAY = 1500L
    }

}
