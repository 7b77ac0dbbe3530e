/*
 * Contract for the language page; its presenter attaches the concrete SelectLanguageView rather
 * than the View interface.
 */
package com.elmetor.presentation.onboarding.pages.select_language

import com.elmetor.domain.Language

interface SelectLanguageContract {

    interface View

    interface Presenter{
        fun attachView(view: SelectLanguageView)

        fun onStart()

        fun onStop()
    }

    fun showLocaleList(localesList: List<Language>)
}
