/*
 * Immutable snapshot of a progress value, a word count and a completion flag.
 */
package app.training

data class ProgressModel(val progress: Int, val countWord: Int, val isComplete: Boolean)
