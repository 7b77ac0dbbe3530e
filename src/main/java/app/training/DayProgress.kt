/*
 * Holds one day's training result for a single cell of the progress grid.
 */
package app.training

import java.util.Date

data class DayProgress(val isCurrent: Boolean, val countWord: Long, val date: Date, val isEmpty: Boolean, val isComplete: Boolean)
