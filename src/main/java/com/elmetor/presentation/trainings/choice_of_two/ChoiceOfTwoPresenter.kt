/*
 * Runs a two-choice translation drill. On start it takes the words of the cached training stage
 * and pairs each word's translation with one wrong translation from TopicsDataSource. Each pair is
 * stored by index and the list goes to the view. Answer clicks, "don't know" clicks and timer
 * expiry all pass through the isAnswered guard. Each then stops the timer, speaks the word,
 * records the result on the current stage entry, highlights answers and calls nextWord with a
 * delay chosen by the outcome. currentStage, currentWord and isAnswered are shared state that is
 * not declared in this class.
 */
package com.elmetor.presentation.trainings.choice_of_two

import android.app.Activity
import android.content.Context
import android.util.SparseArray

import com.elmetor.data.db.TopicsDataSource
import com.elmetor.data.db.Word
import com.elmetor.domain.SpeechUseCase
import com.elmetor.domain.TrainingCache
import com.elmetor.domain.Validator
import com.elmetor.presentation.trainings.BaseTrainingPresenter
import com.elmetor.presentation.trainings.BaseTrainingView
import com.elmetor.presentation.trainings.choice_of_four.ChoiceOfFourPresenter
import com.elmetor.util.HotAudioPlayer
import com.elmetor.util.shuffle

import javax.inject.Inject

import kotlin.LazyThreadSafetyMode.NONE

class ChoiceOfTwoPresenter
@Inject constructor(
        private val trainingCache: TrainingCache,
        private val topicsDataSource: TopicsDataSource,
        val audioPlayer: HotAudioPlayer,
        private val validator: Validator,
        private val speechUseCase: SpeechUseCase

) : BaseTrainingPresenter<ChoiceOfTwoPresenter.ChoiceOfTwoView>(trainingCache) {

    companion object {
        /**
         * Pause before nextWord, in milliseconds; a wrong answer waits longest.
         */
        private const val DELAY_RIGHT = 500L
        private const val DELAY_WRONG = 700L
        private const val DELAY_DONT_KNOW = 200L
    }

    // Stage index to the pair of translations shown for that word; the view's answer indices point
    // into these lists.
    private val variants by lazy(NONE) { SparseArray<List<String>>() }

    override fun onStart() {
        startTrainingTime()

        updateStage(0)

        // Entries with a null word are dropped before the indexed mapping.
        val wordsWithVariants = trainingCache.singleTrainingStage
                .mapNotNull { it.word }
                .apply {
                    // Guards get(currentStage) against an empty list; updateStage(0) has already
                    // been called.
                    if (size > 0)
                        currentWord = get(currentStage)
                }
                .mapIndexed { index, word -> mapToWordWithVariants(word, index) }
        // With no words the view goes straight to the training end, with 0 passed.
        if (wordsWithVariants.isNotEmpty())
            view.showWordsWithVariants(wordsWithVariants)
        else
            view.showTrainingEnd(0)
    }

    fun onDontKnowLabelClick() {
        // Any further click or a timeout on the same word does nothing while isAnswered stays
        // true.
        if (!isAnswered) {
            isAnswered = true
            view.stopTimer()
            currentWord?.let {
                onSpeakWord()
                trainingCache.singleTrainingStage.getOrNull(currentStage)?.setAnswerDontKnow()
                // Finds the right option, for example the pair ["gato", "cat"] with the
                // translation "cat" gives index 1, which the view highlights.
                val index = variants.get(currentStage).indexOf(it.translation)
                view.showCorrectAnswer(index)
                nextWord(DELAY_DONT_KNOW)
            }
        }
    }

    fun onAnswerClick(index: Int) {
        if (!isAnswered) {
            isAnswered = true
            view.stopTimer()
            currentWord?.let {
                onSpeakWord()
                // The index comes from the view and must be 0 or 1 for the two-item list.
                val variant = variants.get(currentStage)[index]
                if (validator.isCorrectTranslation(it, variant)) {
                    trainingCache.singleTrainingStage.getOrNull(currentStage)?.setAnswerCorrect()
                    view.showCorrectAnswer(index)
                    nextWord(DELAY_RIGHT)
                } else {
                    trainingCache.singleTrainingStage.getOrNull(currentStage)?.setAnswerWrong()
                    // A wrong pick marks both the right option and the chosen one.
                    view.showCorrectAnswer(variants.get(currentStage).indexOf(it.translation))
                    view.showWrongAnswer(index)
                    nextWord(DELAY_WRONG)
                }
            }
        }
    }

    fun onTimeFinished() {
        // A timeout is handled exactly like "don't know".
        onDontKnowLabelClick()
    }

    private fun onSpeakWord() {
        currentWord?.let { word ->
            // Play the recorded file if there is one, otherwise fall back to text-to-speech
            speechUseCase.getWordSpeechFile(view.ctx() as Activity, word).subscribe({
                // A null or empty path counts as no recording; a failed lookup also falls back to
                // text-to-speech.
                if (it.path.isNullOrEmpty())
                    audioPlayer.speakWord(word.writing)
                else
                    audioPlayer.play(it)
            }, {
                audioPlayer.speakWord(word.writing)
            })
        }
    }

    private fun mapToWordWithVariants(word: Word, index: Int): ChoiceOfFourPresenter.WordWithVariants {
        val rightAnswer = word.translation
        val wrongAnswer = topicsDataSource.getWrongTranslation(word)
        // The wrong option goes first, then the list goes through shuffle, so the right answer's
        // index is read from variants instead of assumed.
        val translations = listOf(wrongAnswer, rightAnswer).shuffle()
        variants.put(index, translations)
        return ChoiceOfFourPresenter.WordWithVariants(word.writing, translations)
    }

    interface ChoiceOfTwoView : BaseTrainingView {

        fun ctx(): Context

        fun showWordsWithVariants(words: List<ChoiceOfFourPresenter.WordWithVariants>)

        fun showCorrectAnswer(index: Int)

        fun showWrongAnswer(index: Int)

        fun startTimer()

        fun stopTimer()

    }

}
