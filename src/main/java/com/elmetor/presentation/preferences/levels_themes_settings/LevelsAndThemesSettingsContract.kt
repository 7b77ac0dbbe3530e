/*
 * Defines the calls between the level and topic settings screen and its presenter.
 */
package com.elmetor.presentation.preferences.levels_themes_settings

import android.content.Context
import com.elmetor.data.db.Topic

interface LevelsAndThemesSettingsContract {

    interface Presenter {

        fun attachView(view : View)

        fun onStart()

        fun onStop()

        fun onLanguageLevelSelected(level : String)

        fun onThemesSelected(theme : Topic, selected : Boolean)
    }

    interface View {

        fun showLevelsAndThemes(userLevel: Int, levels: List<String>, themes: List<Topic>)

        /**
         * The presenter casts the returned context to Activity for its permission request.
         */
        fun ctx() : Context
    }
}
