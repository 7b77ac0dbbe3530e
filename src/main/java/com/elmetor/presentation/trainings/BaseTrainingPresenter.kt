/*
 * Runs a training made of several stages, with each stage's word taken from the list of stages in
 * the training cache. attachView must be called before nextWord, because view is lateinit. The
 * watcher times each stage. nextWord stops the watcher, saves the elapsed time on the current
 * stage, and then tells the view either to advance or to end. isAnswered makes sure only the first
 * answer on a stage runs, until resetAnswered or changeState(true) clears it.
 */
package com.elmetor.presentation.trainings

import com.elmetor.data.db.Word
import com.elmetor.domain.TimeWatcher
import com.elmetor.domain.TrainingCache

abstract class BaseTrainingPresenter<V : BaseTrainingView>(
    private val trainingCache: TrainingCache
) {

    protected var currentStage = 0

    protected lateinit var view: V

    protected var currentWord: Word? = null

    var isAnswered = false

    protected var watcher = TimeWatcher()

    abstract fun onStart()

    fun attachView(view: V) {
        this.view = view
    }

    fun startTrainingTime() {
        watcher.start()
    }

    fun endTrainingTime(): Long {
        watcher.stop()
        return watcher.getTime()
    }

    fun resetAnswered() {
        isAnswered = false
    }

    protected fun updateStage(position: Int) {
        currentStage = position
        // A position outside the list gives a null word instead of throwing.
        currentWord = trainingCache.singleTrainingStage.getOrNull(position)?.word
    }

    /**
     * Records the time spent on the current stage, then either ends the training
     * or moves on to the next word.
     */
    protected fun nextWord(delay: Long) {
        trainingCache.singleTrainingStage
            .getOrNull(currentStage)
            ?.updateSpentTime(endTrainingTime())

        // This is the last stage when the size equals index plus one, so three stages end at
        // currentStage 2.
        if (trainingCache.singleTrainingStage.size == currentStage + 1) {
            view.showTrainingEnd(delay)
        } else {
            currentStage++
            updateStage(currentStage)
            view.nextWord(delay)
        }
    }

    /**
     * Runs [function] only for the first answer given on the current stage.
     */
    protected fun runInNotAnswered(function: () -> Unit) {
        if (!isAnswered) {
            isAnswered = true
            function()
        }
    }

    fun changeState(isReset: Boolean) {
        if (isReset) {
            resetAnswered()
        }
    }
}
