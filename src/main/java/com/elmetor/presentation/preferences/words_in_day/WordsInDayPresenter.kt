/*
 * Presenter that passes the stored words-per-day count to the view and forwards the user's chosen
 * label to SettingsUseCase.
 */
package com.elmetor.presentation.preferences.words_in_day

import com.elmetor.domain.SettingsUseCase

import javax.inject.Inject

class WordsInDayPresenter @Inject constructor(
        private val interactor: SettingsUseCase) : WordsInDayContract.Presenter {

    private lateinit var view: WordsInDayContract.View

    override fun attachView(view: WordsInDayContract.View) {
        this.view = view
    }

    /**
     * attachView must run first, or reading the lateinit view throws.
     */
    override fun onStart() {
        view.selectWordsCount(interactor.getSelectedWordsInDay())
    }

    override fun onWordsCountSelected(item: String) {
        interactor.changeWordsInDayCount(item)
    }
}
