/*
 * Holds the per-day progress entries for the fourth statistics block.
 */
package com.elmetor.presentation.statistics

import com.elmetor.presentation.statistics.progress_days.DayProgress

data class ModelFourBlock(val listDays: List<DayProgress>)
