/*
 * Holds the words-per-hour figure and a progress value for the third block.
 */
package com.elmetor.presentation.statistics

data class ModelThirdBlock(val wordInHour: Int,
                           val progress: Int)
