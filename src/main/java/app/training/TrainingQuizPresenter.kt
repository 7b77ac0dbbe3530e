/*
 * Runs a multiple-choice word quiz. onStart reads the review cards from the cache, builds one
 * question per card with shuffled answer options and passes them to the view. Each handler sets
 * isCompleted before doing anything else, so only the first action on a question counts. It then
 * requests speech, records the card's outcome, highlights options and calls advance with a delay.
 * createQuestion stores the options by question index in variants, and checkAnswer and
 * highlightCorrectAnswer read them back with wordIndex, so onStart must run before any answer
 * arrives.
 */
package app.training

import android.app.Activity
import android.util.SparseArray
import com.elmetor.domain.model.TrainingType
import kotlin.LazyThreadSafetyMode

class TrainingQuizPresenter(
    private val trainingCache: TrainingCache,
    private val topicsDataSource: TopicsDataSource,
    private val audioPlayer: AudioPlayer,
    private val validator: WordMatcher,
    private val speechUseCase: SpeechUseCase
) : TrainingPresenter2<QuizContract.TrainingView>(trainingCache) {

    override fun onStart() {
        this.startTimer()
        loadWord(0)
        val cards = trainingCache.getTopicsToReview()
        // trainingType is overwritten for every card, so the last card's type sets the mode that
        // createQuestion and checkAnswer use for all questions.
        val data = cards.map { card ->
            trainingType = card.type
            card.progressSummary!!
        }
        currentWord = data[wordIndex]

        this.view.showQuestions(
            data.mapIndexed { index, it -> createQuestion(it, index) },
            trainingCache.getProblemWords(), trainingCache.isFirstAttempt()
        )
        // Cleared only after the view has received the current value, so later starts pass false.
        trainingCache.setFirstAttempt(false)
    }

    fun onDontKnowClicked() {
        if (this.isCompleted) return

        this.isCompleted = true
        val word = currentWord ?: return

        requestSpeech()

        val card = trainingCache.getTopicsToReview().getOrNull(wordIndex)
        card?.markDontKnow()

        highlightCorrectAnswer(word)
        this.advance(DELAY_ON_NO_ANSWER)
    }

    fun onAnswerSelected(isSelect: Boolean, i: Int) {
        // Deselect events are ignored, and i is the position within the option list stored for the
        // current wordIndex.
        if (!isSelect || this.isCompleted) return

        this.isCompleted = true

        val word = currentWord ?: return

        requestSpeech()

        if (checkAnswer(word, variants[wordIndex][i])) {
            val card = trainingCache.getTopicsToReview().getOrNull(wordIndex)
            card?.markCorrect()

            this.view.highlightCorrect(i)
            this.advance(DELAY_ON_CORRECT)
        } else {
            val card = trainingCache.getTopicsToReview().getOrNull(wordIndex)
            card?.markWrong()

            highlightCorrectAnswer(word)
            this.view.highlightWrong(i)
            this.advance(DELAY_ON_NO_ANSWER)
        }
    }

    fun onWaitClicked() {
        if (this.isCompleted) return

        this.isCompleted = true
        this.view.showNextWord(DELAY_ON_CORRECT)
    }

    // Answer options per question index, in the order they are shown
    private val variants by lazy(LazyThreadSafetyMode.NONE) { SparseArray<List<String>>() }
    private var trainingType = TrainingType.CHOOSE_TRANSLATION

    private fun createQuestion(
        word: Word,
        index: Int
    ): QuizContract.QuestionCard {
        val questionText: String
        val variants: List<String>

        // In CHOOSE_TRANSLATION mode the prompt is the writing and the options are other
        // translations plus the correct one, shuffled; in any other mode the roles swap.
        if (trainingType == TrainingType.CHOOSE_TRANSLATION) {
            questionText = word.writing
            val wordTranslation = word.translation
            variants = topicsDataSource.getOtherTranslations(word).toMutableList()
                .apply { add(wordTranslation) }
                .shuffledCopy()

        } else {
            questionText = word.translation
            val wordWriting = word.writing
            variants = topicsDataSource.getOtherWritings(word).toMutableList()
                .apply { add(wordWriting) }
                .shuffledCopy()
        }

        // Kept per index so a tapped position i maps back to the same text the view showed.
        this.variants.put(index, variants)
        return QuizContract.QuestionCard(questionText, variants)
    }

    private fun checkAnswer(word: Word, answer: String) =
        if (trainingType == TrainingType.CHOOSE_TRANSLATION)
            validator.matchTranslation(word, answer)
        else
            validator.matchWriting(word, answer)

    private fun requestSpeech() {

        val word = currentWord ?: return
        val context = this.view.getActivityContext() as Activity
        // Plays the returned audio if its path is non-empty; an empty path or an error falls back
        // to speaking the word's writing.
        speechUseCase.recognize(context, word).subscribe({ path ->
            if (path.path.isNullOrEmpty()) {
                audioPlayer.speak(word.writing)
            } else
                audioPlayer.playUri(path)
        }, {
            audioPlayer.speak(word.writing)
        })
    }

    private fun highlightCorrectAnswer(word: Word) {

        // The correct option's position is found by text in the stored list, using the same mode
        // rule as checkAnswer.
        this.view.highlightCorrect(
            variants[wordIndex].indexOf(
                if (trainingType == TrainingType.CHOOSE_TRANSLATION)
                    word.translation
                else
                    word.writing
            )
        )
    }

    companion object {

        /**
         * A correct answer moves on after 500 ms, while a wrong answer or "don't know" waits 1500
         * ms with the correct option highlighted.
         */
        const val DELAY_ON_CORRECT = 500L
        const val DELAY_ON_NO_ANSWER = 1500L
    }
}
