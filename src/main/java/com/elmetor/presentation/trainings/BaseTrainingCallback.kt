/*
 * Declares the back and finish click actions that a training screen must handle.
 */
package com.elmetor.presentation.trainings

abstract class BaseTrainingCallback {
    abstract fun onBackClick()
    abstract fun onFinishClick()
}
