/*
 * Runs a pick-one-of-four training over the words of the cached training stage. onStart builds a
 * shuffled option list for every stage, stores each one in variants under its stage index, and
 * hands them all to the view at once. The click handlers then check the chosen option against
 * currentWord, record the result on that stage entry, play the word's audio and call nextWord.
 * isAnswered lets only the first action per word through. trainingType decides whether the prompt
 * shows the writing or the translation.
 */
package com.elmetor.presentation.problem_words.choice_of_four

import android.app.Activity
import android.net.Uri
import android.util.SparseArray
import com.elmetor.data.db.TopicsDataSource
import com.elmetor.data.db.Word
import com.elmetor.domain.SpeechUseCase
import com.elmetor.domain.TrainingCache
import com.elmetor.domain.Validator
import com.elmetor.domain.model.TrainingType
import com.elmetor.domain.model.TrainingType.CHOOSE_TRANSLATION
import com.elmetor.presentation.trainings.BaseTrainingPresenter
import com.elmetor.presentation.trainings.choice_of_four.ChoiceOfFourPresenter
import com.elmetor.util.HotAudioPlayer
import com.elmetor.util.shuffle
import io.reactivex.functions.Consumer
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode.NONE

class ChoiceOfFourPresenterProblem @Inject constructor(
  private val trainingCache: TrainingCache,
  private val topicsDataSource: TopicsDataSource,
  private val audioPlayer: HotAudioPlayer,
  private val validator: Validator,
  private val speechUseCase: SpeechUseCase
) : BaseTrainingPresenter<ChoiceOfFourPresenter.ChoiceOfFourView>(trainingCache) {

  /**
   * Shuffled option lists keyed by stage index. They are written in onStart and read by the answer
   * check and by the correct-answer highlight.
   */
  private val variants: SparseArray<List<String>> by lazy(NONE) { SparseArray<List<String>>() }
  /**
   * Each stage entry overwrites this in onStart, so it ends up holding the last entry's type, and
   * that one value applies to every word.
   */
  private var trainingType: TrainingType = CHOOSE_TRANSLATION

  override fun onStart() {
    startTrainingTime()
    updateStage(0)
    // Throws if any stage entry has no word.
    val words = trainingCache.singleTrainingStage.map {
      trainingType = it.trainingType
      it.word!!
    }
    currentWord = words[currentStage]
    // Options for all words are built here, before any click, because answer handling reads
    // variants[currentStage].
    view.showWordsWithVariants(
      words.mapIndexed { index, word -> mapToWordWithVariants(word, index) },
      trainingCache.problemWords,
      trainingCache.isShowRead
    )
    // Cleared once it has been passed to the view.
    trainingCache.isShowRead = false
  }

  fun onDontKnowLabelClick() {
    if (isAnswered) return
    isAnswered = true
    // isAnswered is already set before this null return, so later clicks on the same word are
    // ignored.
    val currentWord = currentWord ?: return

    onSpeakWord()
    trainingCache.singleTrainingStage.getOrNull(currentStage)?.setAnswerDontKnow()
    showCorrectAnswer(currentWord)
    nextWord(DELAY_WRONG)
  }

  fun onAnswerClick(isCurrent: Boolean, index: Int) {
    // Clicks from a card that is not current are ignored. index is a position in
    // variants[currentStage], from 0 to 3.
    if (!isCurrent || isAnswered) return
    isAnswered = true
    val word = currentWord ?: return

    onSpeakWord()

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

  fun clickSkipIntro() {
    if (isAnswered) return
    isAnswered = true
    // Moves on without recording any answer on the stage entry.
    view.nextWord(DELAY_RIGHT)
  }

  private fun mapToWordWithVariants(word: Word, index: Int): ChoiceOfFourPresenter.WordWithVariants {
    val wordForTraining: String
    val translations: List<String>

    if (trainingType == CHOOSE_TRANSLATION) {
      wordForTraining = word.writing
      val rightAnswer = word.translation
      // Three wrong options plus the right one make four, and shuffling varies where the right one
      // sits.
      val three = topicsDataSource.getThreeWrongTranslation(word).toMutableList()
      three.add(rightAnswer)
      translations = three.shuffle()
    } else {
      wordForTraining = word.translation
      val rightAnswer = word.writing
      val three = topicsDataSource.getThreeWrongWriting(word).toMutableList()
      three.add(rightAnswer)
      translations = three.shuffle()
    }
    // Stored by stage index so that answer checks and the correct-answer highlight can find the
    // same shuffled list through currentStage.
    variants.put(index, translations)
    return ChoiceOfFourPresenter.WordWithVariants(wordForTraining, translations)
  }

  private fun isCorrectAnswer(word: Word, enteredWord: String): Boolean {
    return if (trainingType == CHOOSE_TRANSLATION)
      validator.isCorrectTranslation(word, enteredWord)
    else
      validator.isCorrectWriting(word, enteredWord)
  }

  private fun onSpeakWord() {
    val word = currentWord ?: return
    // The Activity cast assumes the view's context is an Activity.
    speechUseCase.getWordSpeechFile(view.ctx() as Activity, word)
      .subscribe(
        Consumer<Uri> {
          // No recorded speech file: fall back to text-to-speech
          if (it.path.isNullOrEmpty()) {
            audioPlayer.speakWord(word.writing)
          } else {
            audioPlayer.play(it)
          }
        },
        Consumer<Throwable> { audioPlayer.speakWord(word.writing) }
      )
  }

  private fun showCorrectAnswer(word: Word) {
    view.showCorrectAnswer(
      variants[currentStage].indexOf(
        if (trainingType == CHOOSE_TRANSLATION) word.translation
        else word.writing
      )
    )
  }

  companion object {
    private const val DELAY_RIGHT = 500L
    /**
     * Wrong or unknown answers wait three times as long as correct ones (1500 versus 500).
     */
    private const val DELAY_WRONG = 1500L
  }
}
