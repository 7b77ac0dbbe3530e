/*
 * Holds the training and problem word counts, plus whether to hide the training button.
 */
package com.elmetor.presentation.statistics

data class ModelFirstBlock(val countTrainingWord: Int,
                           val countProblemWord: Int,
                           val isHideTrainingButton: Boolean)
