package com.elmetor.presentation.preferences.all_my_words

import android.os.Bundle
import com.elmetor.presentation.base.VolumeControlActivity

/**
 * Shows one AllMyWordsView built in code; no layout resource is inflated.
 */
class AllMyWordsActivity: VolumeControlActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AllMyWordsView(this))
    }

}
