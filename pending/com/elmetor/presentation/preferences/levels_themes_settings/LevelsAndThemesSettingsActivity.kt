package com.elmetor.presentation.preferences.levels_themes_settings

import android.os.Bundle
import app.training.LevelsThemesView
import app.training.VolumeControlActivity

class LevelsAndThemesSettingsActivity: VolumeControlActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The whole screen is a single LevelsThemesView created in code, not inflated.
        setContentView(LevelsThemesView(this))
    }

}
