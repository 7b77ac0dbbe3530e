/*
 * Lets the presenter tell the screen to advance or to end.
 */
package com.elmetor.presentation.trainings

interface BaseTrainingView {
    fun nextWord(delay: Long)
    fun showTrainingEnd(delay: Long)
}
