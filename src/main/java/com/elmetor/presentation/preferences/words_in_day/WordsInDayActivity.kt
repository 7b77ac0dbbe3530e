/*
 * Hosts a WordsInDayView built in code as the whole content view, with no layout resource
 * inflated.
 */
package com.elmetor.presentation.preferences.words_in_day

import android.os.Bundle
import com.elmetor.presentation.base.VolumeControlActivity

class WordsInDayActivity: VolumeControlActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(WordsInDayView(this))
    }

}
