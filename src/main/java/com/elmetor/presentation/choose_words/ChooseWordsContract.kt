/*
 * The view and presenter contract for picking words. The presenter handles play, learn,
 * don't-learn, settings and swipe input. It drives the view to show words, counts and not-enough
 * dialogs.
 */
package com.elmetor.presentation.choose_words

import android.content.Context
import com.elmetor.data.db.Word

interface ChooseWordsContract {
    interface View{
        fun showLevelAndThemesCount(level: String, themesCount: Int)
        fun showWords(words: List<Word>, selectedWords: MutableList<Word>)
        /**
         * Only negativeAnswer may be null, and it defaults to null. Both the positive and neutral
         * handlers are required.
         */
        fun showDialogNotEnoughWords(positiveAnswer: () -> Unit, negativeAnswer: (() -> Unit)? = null, neutralAnswer: () -> Unit)
        fun showNotEnoughThemes(positiveAnswer: () -> Unit)
        fun ctx(): Context
        fun wordsChosen()
        fun showWordsCountAndSelectedCount(wordsCount: Int, selectedCount: Int)
        fun selectWord(word: Word)
    }

    interface Presenter{
        fun attachView(view: View)
        fun onStart()
        fun onStop()
        fun onPlayClick(word: Word)
        fun onLearnItClick(word: Word, callback: () -> Unit)
        fun onDontLearnIt(word: Word)
        fun onSettingsClick()
        fun speakCurrentWord()
        fun onWordSwiped(position: Int)
    }
}
