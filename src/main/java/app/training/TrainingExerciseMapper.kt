/*
 * Maps each training type to its intensive exercise. With no else branch, any new type needs its
 * own branch here.
 */
package app.training

import com.elmetor.domain.model.TrainingExercise
import com.elmetor.domain.model.TrainingType

object TrainingExerciseMapper {

	fun toExercise(type: TrainingType): TrainingExercise {
		return when (type) {
			// FAST shares the choose-translation exercise.
			TrainingType.FAST, TrainingType.CHOOSE_TRANSLATION -> TrainingExercise.INTENSIVE_CHOOSE_TRANSLATION
			TrainingType.CHOOSE_WORD -> TrainingExercise.INTENSIVE_CHOOSE_WORD
			TrainingType.WRITE_TRANSLATION -> TrainingExercise.INTENSIVE_WRITE_TRANSLATION
			TrainingType.WRITE_LISTENED_WORD -> TrainingExercise.INTENSIVE_LISTENING
		}
	}

}
