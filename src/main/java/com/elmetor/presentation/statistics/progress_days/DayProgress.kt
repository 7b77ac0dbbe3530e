/*
 * Per-day state for DayHolder; isEmpty and isComplete default to false.
 */
package com.elmetor.presentation.statistics.progress_days

import java.util.Date

data class DayProgress(
    val isCurrent: Boolean,
    val countWord: Long,
    val date: Date,
    val isEmpty: Boolean = false,
    val isComplete: Boolean = false
)
