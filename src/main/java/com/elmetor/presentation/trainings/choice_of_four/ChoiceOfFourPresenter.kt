/*
 * Runs a four-option quiz over the stages held in the training cache. onStart builds the options
 * for every stage at once: three wrong answers from the topics data source plus the right one,
 * shuffled. Each list is stored in variants by stage index, so a clicked option index can later be
 * mapped back to its text. Answer handlers accept only the first response per stage through
 * isAnswered, record the result on the cached stage, play the word's audio and move on after a
 * short or long delay.
 */
package com.elmetor.presentation.trainings.choice_of_four

import android.app.Activity
import android.content.Context
import android.util.SparseArray
import com.elmetor.data.db.TopicsDataSource
import com.elmetor.data.db.Word
import com.elmetor.domain.SpeechUseCase
import com.elmetor.domain.TrainingCache
import com.elmetor.domain.Validator
import com.elmetor.domain.model.TrainingType
import com.elmetor.presentation.trainings.BaseTrainingPresenter
import com.elmetor.presentation.trainings.BaseTrainingView
import com.elmetor.util.HotAudioPlayer
import com.elmetor.util.shuffle
import javax.inject.Inject

class ChoiceOfFourPresenter @Inject constructor(private val trainingCache: TrainingCache,
                                                 private val topicsDataSource: TopicsDataSource,
                                                 internal val audioPlayer: HotAudioPlayer,
                                                 private val validator: Validator,
                                                 private val speechUseCase: SpeechUseCase) : BaseTrainingPresenter<ChoiceOfFourPresenter.ChoiceOfFourView>(trainingCache) {

    /**
     * Keyed by stage index and filled only by mapToWordWithVariants, so onStart must run before
     * any click reads it.
     */
    private val variants: SparseArray<List<String>> by lazy(LazyThreadSafetyMode.NONE) { SparseArray<List<String>>() }
    private var trainingType: TrainingType = TrainingType.CHOOSE_TRANSLATION

    override fun onStart() {
        startTrainingTime()
        updateStage(0)
        // The map also overwrites trainingType for each stage, leaving the last stage's type; this
        // must happen before mapIndexed, whose builder branches on it. A stage without a word
        // throws here.
        val words = trainingCache.singleTrainingStage.map {
            trainingType = it.trainingType
            it.word!!
        }
        currentWord = words[currentStage]
        // The intro flag is true only for CHOOSE_TRANSLATION.
        view.showWordsWithVariants(words.mapIndexed(this::mapToWordWithVariants), words, trainingType == TrainingType.CHOOSE_TRANSLATION)
    }

    fun onDontKnowLabelClick() {
        // Once a stage is answered, later taps are ignored until isAnswered is reset elsewhere.
        if (!isAnswered) {
            isAnswered = true
            currentWord?.let { word ->
                onSpeakWord()
                // getOrNull skips recording when currentStage is outside the cached stages.
                trainingCache.singleTrainingStage.getOrNull(currentStage)?.setAnswerDontKnow()
                showCorrectAnswer(word)
                nextWord(DELAY_WRONG)
            }
        }
    }

    /**
     * index is the position within this stage's shuffled list, and taps with isCurrent false are
     * ignored.
     */
    fun onAnswerClick(isCurrent: Boolean, index: Int) {
        if (isCurrent && !isAnswered) {
            isAnswered = true
            currentWord?.let { word ->
                onSpeakWord()
                // The validator judges the chosen text rather than plain string equality, so the
                // check depends on the training type.
                if (isCorrectAnswer(word, variants[currentStage][index])) {
                    trainingCache.singleTrainingStage.getOrNull(currentStage)?.setAnswerCorrect()
                    view.showCorrectAnswer(index)
                    nextWord(DELAY_RIGHT)
                } else {
                    trainingCache.singleTrainingStage.getOrNull(currentStage)?.setAnswerWrong()
                    showCorrectAnswer(word)
                    view.showWrongAnswer(index)
                    nextWord(DELAY_WRONG)
                }
            }
        }
    }

    fun clickSkipIntro() {
        if (!isAnswered) {
            isAnswered = true
            // Marks the stage answered and advances without recording any result.
            view.nextWord(DELAY_RIGHT)
        }
    }


    /**
     * For CHOOSE_TRANSLATION the prompt is the writing and the options are translations; otherwise
     * the roles swap. With stage index 2, the list of three wrong options plus the right one is
     * shuffled and stored at key 2.
     */
    private fun mapToWordWithVariants(index: Int, word: Word): WordWithVariants {
        return when (trainingType) {
            TrainingType.CHOOSE_TRANSLATION -> {
                val question = word.writing
                val rightAnswer = word.translation
                val answers = topicsDataSource.getThreeWrongTranslation(word).toMutableList()
                answers.add(rightAnswer)
                val translations = answers.shuffle()
                variants.put(index, translations)
                WordWithVariants(question, translations)
            }
            else -> {
                val question = word.translation
                val rightAnswer = word.writing
                val answers = topicsDataSource.getThreeWrongWriting(word).toMutableList()
                answers.add(rightAnswer)
                val translations = answers.shuffle()
                variants.put(index, translations)
                WordWithVariants(question, translations)
            }
        }
    }

    private fun isCorrectAnswer(word: Word, s: String): Boolean {
        return if (trainingType == TrainingType.CHOOSE_TRANSLATION) validator.isCorrectTranslation(word, s) else validator.isCorrectWriting(word, s)
    }

    /**
     * Plays the stored speech file when its URI has a path; an empty path or an error falls back
     * to speaking the writing aloud.
     */
    private fun onSpeakWord() {
        currentWord?.let { word ->
            speechUseCase.getWordSpeechFile(view.ctx() as Activity, word)
                    .subscribe({ uri ->
                        if (uri.path.isNullOrEmpty()) audioPlayer.speakWord(word.writing) else audioPlayer.play(uri)
                    }, {
                        audioPlayer.speakWord(word.writing)
                    })
        }
    }

    private fun showCorrectAnswer(word: Word) {
        // Finds where the right text landed after shuffling, so the view can highlight it even
        // when a wrong option was tapped.
        view.showCorrectAnswer(variants[currentStage].indexOf(if (trainingType == TrainingType.CHOOSE_TRANSLATION) word.translation else word.writing))
    }

    class WordWithVariants(val word: String, val variants: List<String>)

    interface ChoiceOfFourView : BaseTrainingView {
        fun showWordsWithVariants(words: List<WordWithVariants>, readWords: List<Word>, showIntroView: Boolean)
        fun showCorrectAnswer(index: Int)
        fun showWrongAnswer(index: Int)
        fun ctx(): Context
    }

    companion object {
        private const val DELAY_RIGHT = 500L
        private const val DELAY_WRONG = 1500L
    }
}
