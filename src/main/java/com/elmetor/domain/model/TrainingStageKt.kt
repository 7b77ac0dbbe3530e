/*
 * Maps a training type to its intensive exercise, with FAST and CHOOSE_TRANSLATION sharing one.
 * The when has no else branch, so it must gain a case for any new TrainingType.
 */
package com.elmetor.domain.model

fun trainingExerciseByType(type: TrainingType) : TrainingExercise {
    return when (type) {
        TrainingType.FAST, TrainingType.CHOOSE_TRANSLATION -> TrainingExercise.INTENSIVE_CHOOSE_TRANSLATION
        TrainingType.CHOOSE_WORD -> TrainingExercise.INTENSIVE_CHOOSE_WORD
        TrainingType.WRITE_TRANSLATION -> TrainingExercise.INTENSIVE_WRITE_TRANSLATION
        TrainingType.WRITE_LISTENED_WORD -> TrainingExercise.INTENSIVE_LISTENING
    }
}
