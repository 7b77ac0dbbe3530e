/*
 * Holds one word's progress entry with its training type, the answer given so far and the time
 * spent on it. The answer starts as UNKNOWN until a mark method sets it, and time only grows
 * through addTime.
 */
package app.training

import com.elmetor.domain.model.TrainingAnswer
import com.elmetor.domain.model.TrainingType

class TrainingCard(val type: TrainingType,
                   val progress: ProgressEntry,
                   private var answer: TrainingAnswer = TrainingAnswer.UNKNOWN,
                   time: Long = 0) {

	var time = time
		private set

	fun isAnswered(): Boolean {
		return answer != TrainingAnswer.UNKNOWN
	}

	fun isCorrect(): Boolean {
		return answer == TrainingAnswer.CORRECT
	}

	fun isWrong(): Boolean {
		// DONT_KNOW counts as wrong, the same as WRONG.
		return answer == TrainingAnswer.WRONG || answer == TrainingAnswer.DONT_KNOW
	}

	fun markCorrect() {
		answer = TrainingAnswer.CORRECT
	}
	
	fun markWrong() {
		answer = TrainingAnswer.WRONG
	}
	
	fun markDontKnow() {
		answer = TrainingAnswer.DONT_KNOW
	}

	fun addTime(passed: Long) {
		time += passed
	}

	fun getProgressSummary(): Word {
		return progress.word
	}
}
