/*
 * Declares the words-per-day screen contract: the view shows a count, the presenter reads and
 * stores choices.
 */
package com.elmetor.presentation.preferences.words_in_day

interface WordsInDayContract {

    interface View {

        fun selectWordsCount(count: Int)
    }

    interface Presenter {

        fun attachView(view: WordsInDayContract.View)

        fun onStart()

        fun onWordsCountSelected(item: String)
    }
}
