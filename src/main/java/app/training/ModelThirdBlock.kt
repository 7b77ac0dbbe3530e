/*
 * Holds the two integers, wordInHour and progress, bound by the third statistics block.
 */
package app.training

data class ModelThirdBlock(val wordInHour: Int, val progress: Int)
