package com.elmetor.presentation.preferences.all_my_words

import android.os.Bundle
import app.training.SearchView
import app.training.VolumeControlActivity

/**
 * Shows one SearchView built in code; no layout resource is inflated.
 */
class AllMyWordsActivity: VolumeControlActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(SearchView(this))
    }

}
