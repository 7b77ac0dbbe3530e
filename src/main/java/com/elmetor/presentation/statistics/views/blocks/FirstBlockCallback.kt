/*
 * Receives taps on FirstBlock's problem-words tip and its training button.
 */
package com.elmetor.presentation.statistics.views.blocks

interface FirstBlockCallback {
    fun onClickProblemTips()
    fun onClickTraining()
}
