package com.elmetor.domain

/**
 * A period as MyPeriod.parse reads it from ISO-8601 text: weeks are folded into days.
 */
data class Period(val year: Int, val months: Int, val days: Int)
