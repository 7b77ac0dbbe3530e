/*
 * Declares the screen operations SpeechPresenter drives: progress and word updates, sentence and
 * word display, and a not-enough-words dialog whose negative callback is optional.
 */
package app.training

import android.content.Context

interface PracticeContract {

    interface PracticeView {

        fun hideDialog()

        fun showDialogNotEnoughWords(positive: () -> Unit,
                                     negative: (() -> Unit)? = null,
                                     dismiss: () -> Unit)

        fun updateProgress(totalCount: Int, learnedCount: Int)

        fun updateWords(words: List<Word>, selectedWords: MutableList<Word>)

        fun showSentence(languageLevel: String, lessonId: Int)

        fun showWord(word: Word)

        val viewContext: Context

    }

}
