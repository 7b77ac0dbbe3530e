package com.elmetor.presentation.preferences.words_in_day

import android.os.Bundle
import app.training.VolumeControlActivity
import app.training.WordsInDayView

class WordsInDayActivity: VolumeControlActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content is one WordsInDayView created in code, not from layout XML.
        setContentView(WordsInDayView(this))
    }

}
