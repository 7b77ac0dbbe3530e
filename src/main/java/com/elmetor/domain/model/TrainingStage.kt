/*
 * Holds one exercise in a training session: the progress record it trains, its exercise type, the
 * answer given so far and the accumulated time. The answer starts as UNKNOWN unless passed in and
 * changes through the setters, and spent time changes only through updateSpentTime.
 */
package com.elmetor.domain.model

import com.elmetor.data.db.LearningProgress
import com.elmetor.data.db.Word

class TrainingStage (
    private var type: TrainingType,
    val progress: LearningProgress,
    private var answer: TrainingAnswer = TrainingAnswer.UNKNOWN,
    spentTime: Long = 0
) {

    var spentTime: Long = spentTime
        private set

    val trainingType: TrainingType
        get() = type

    val word: Word? get() = progress.word

    val isAnswered: Boolean
        get() = answer != TrainingAnswer.UNKNOWN

    val isAnsweredCorrect: Boolean
        get() = answer == TrainingAnswer.CORRECT

    /**
     * Both WRONG and DONT_KNOW count as wrong, so a don't-know stage is answered, wrong and not
     * correct.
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
