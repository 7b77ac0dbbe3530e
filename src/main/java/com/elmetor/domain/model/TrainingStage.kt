package com.elmetor.domain.model

import com.elmetor.data.db.LearningProgress
import com.elmetor.data.db.Word

/**
 * The answer starts as UNKNOWN, so isAnswered() is false until one of the setters runs.
 */
class TrainingStage (
    private var type: TrainingType,
    val progress: LearningProgress,
    private var answer: TrainingAnswer = TrainingAnswer.UNKNOWN,
    spentTime: Long = 0
) {

    /**
     * Changed only by updateSpentTime, which adds to the current value.
     */
    var spentTime: Long = spentTime
        private set

    fun getTrainingType(): TrainingType {
        return type
    }

    fun getWord(): Word? = progress.word

    fun isAnswered(): Boolean {
        return answer != TrainingAnswer.UNKNOWN
    }

    fun isAnsweredCorrect(): Boolean {
        return answer == TrainingAnswer.CORRECT
    }

    /**
     * DONT_KNOW counts as wrong, so a stage is never both correct and wrong.
     */
    fun isAnsweredWrong(): Boolean {
        return answer == TrainingAnswer.WRONG || answer == TrainingAnswer.DONT_KNOW
    }

    fun setAnswerCorrect() {
        answer = TrainingAnswer.CORRECT
    }

    fun setAnswerWrong() {
        answer = TrainingAnswer.WRONG
    }

    fun setAnswerDontKnow() {
        answer = TrainingAnswer.DONT_KNOW
    }

    fun updateSpentTime(append: Long) {
        spentTime += append
    }

}
