/*
 * Holds the second block's level, word totals for all time, week and month, level completion and
 * progress; oldLevel defaults to zero.
 */
package com.elmetor.presentation.statistics

data class ModelSecondBlock(val level: Int,
                            val wordCountAll: Int,
                            val wordInWeek: Int,
                            val wordInMonth: Int,
                            val isCompleteLevel: Boolean,
                            val progress: Int,
                            val oldLevel: Int = 0)
