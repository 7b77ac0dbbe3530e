package com.elmetor.presentation.trainings

/**
 * Back and finish actions raised by a training screen.
 */
interface BaseTrainingCallback {
    fun onBackClick()
    fun onFinishClick()
}
