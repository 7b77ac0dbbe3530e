/*
 * Five grades of an overall result, declared from EXCELLENT down to VERY_BAD.
 */
package com.elmetor.presentation.feed.repetition.overall_results

enum class Result {
    EXCELLENT,
    GOOD,
    NOT_BAD,
    BAD,
    VERY_BAD;
}
