/*
 * Anko builders that add a SelectLanguageView with a string callback to any ViewManager; the
 * shorter overload passes an empty init block.
 */
@file:JvmName("SelectLanguageViewKt")

package com.elmetor.presentation.onboarding.pages.select_language

import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView

inline fun ViewManager.selectLanguage(theme: Int = 0, noinline callback: (String) -> Unit) = selectLanguage(theme, callback) {}

inline fun ViewManager.selectLanguage(theme: Int = 0, noinline callback: (String) -> Unit, init: SelectLanguageView.() -> Unit) = ankoView({ SelectLanguageView(it,callback) }, theme = theme) { init() }
