package com.elmetor.domain.model

/**
 * The exercises whose progress and error bits LearningProgress keeps.
 */
enum class TrainingExercise {
    DAILY_REPETITION,
    INTENSIVE_CHOOSE_TRANSLATION,
    INTENSIVE_CHOOSE_WORD,
    INTENSIVE_WRITE_TRANSLATION,
    INTENSIVE_LISTENING
}
