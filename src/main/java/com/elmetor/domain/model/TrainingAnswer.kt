/*
 * Lists the four values a training answer can hold, UNKNOWN first.
 */
package com.elmetor.domain.model

enum class TrainingAnswer {
    UNKNOWN,
    CORRECT,
    WRONG,
    DONT_KNOW
}
