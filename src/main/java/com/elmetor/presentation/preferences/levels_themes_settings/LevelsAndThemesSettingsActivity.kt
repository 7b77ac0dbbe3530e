package com.elmetor.presentation.preferences.levels_themes_settings

import android.os.Bundle
import com.elmetor.presentation.base.VolumeControlActivity

class LevelsAndThemesSettingsActivity: VolumeControlActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The whole screen is a single LevelsAndThemesSettingsView created in code, not inflated.
        setContentView(LevelsAndThemesSettingsView(this))
    }

}
