/*
 * Holds one progress block's bar value, word count and completion flag.
 */
package com.elmetor.presentation.statistics.views.progress

data class ProgressModel(val progress: Int, val countWord: Int, val isComplete: Boolean)
