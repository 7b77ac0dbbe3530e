/*
 * Base activity that makes the hardware volume keys adjust the music stream for every subclass,
 * set when the activity is created.
 */
package com.elmetor.presentation.base

import android.app.Activity
import android.media.AudioManager
import android.os.Bundle

abstract class VolumeControlActivity : Activity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		volumeControlStream = AudioManager.STREAM_MUSIC
	}
}
