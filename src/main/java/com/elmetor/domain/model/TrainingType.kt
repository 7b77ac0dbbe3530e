package com.elmetor.domain.model

/**
 * The kinds of training a stage runs in: FAST is the choice of two, the others are the four
 * exercises of the intensive training.
 */
enum class TrainingType {
    FAST,
    CHOOSE_TRANSLATION,
    CHOOSE_WORD,
    WRITE_TRANSLATION,
    WRITE_LISTENED_WORD
}
