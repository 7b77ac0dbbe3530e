/*
 * Shifts the current time or a given DateTime by a signed number of days and moves it to the start
 * of that day. The working variants then set the hour to workingOffsetInterval (3). A negative
 * offset goes through minusDays with its sign flipped, so -2 from the 10th gives the 8th at 03:00.
 */
package com.elmetor.util

import java.util.Date
import org.joda.time.DateTime

private const val workingOffsetInterval = 3

fun workingDayWithDayOffset(date: Date, dayOffset: Int): Date {
    return if (dayOffset >= 0) {
        DateTime.now().plusDays(dayOffset).withTimeAtStartOfDay().withHourOfDay(workingOffsetInterval).toDate()
    } else {
        DateTime.now().minusDays(-dayOffset).withTimeAtStartOfDay().withHourOfDay(workingOffsetInterval).toDate()
    }
}

fun DateTime.toWorkingDayWithDayOffset(dayOffset: Int): DateTime {
    return if (dayOffset >= 0) {
        plusDays(dayOffset).withTimeAtStartOfDay().withHourOfDay(workingOffsetInterval)
    } else {
        minusDays(-dayOffset).withTimeAtStartOfDay().withHourOfDay(workingOffsetInterval)
    }
}

fun DateTime.toDayWithDayOffset(dayOffset: Int): DateTime {
    return if (dayOffset >= 0) {
        plusDays(dayOffset).withTimeAtStartOfDay()
    } else {
        minusDays(-dayOffset).withTimeAtStartOfDay()
    }
}
