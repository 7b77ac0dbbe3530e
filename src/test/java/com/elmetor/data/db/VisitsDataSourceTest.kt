/*
 * Checks that VisitsDataSource counts at most one visit per working day, using a fixed Joda clock
 * that is moved by day and hour. Visits at 8:00 and 23:00 of day 0 count once, a visit at 1:00 of
 * day 1 starts a new day, and day 2, which has no visit, shows as missed.
 */
package com.elmetor.data.db

import org.joda.time.DateTimeUtils
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class VisitsDataSourceTest {

    private val firstDay = LocalDate(2024, 6, 10)
    private val visits = VisitsDataSource()

    @After
    fun tearDown() = DateTimeUtils.setCurrentMillisSystem()

    // The visit's day comes from Joda's clock (java.util.Date() only gives the raw time kept beside it).
    private fun moveTo(day: Int, hour: Int) = DateTimeUtils.setCurrentMillisFixed(firstDay.plusDays(day).toDateTime(LocalTime(hour, 0)).millis)

    private fun workingDay(day: Int): Date = firstDay.plusDays(day).toDateTime(LocalTime(3, 0)).toDate()

    @Test
    fun oneVisitIsCountedPerWorkingDay() {
        moveTo(0, 8)
        assertFalse(visits.isCurrentDay())
        visits.trackVisit()
        moveTo(0, 23)
        assertTrue(visits.isCurrentDay())
        // A second visit on a counted day leaves the count at 1, but passing true marks that day's
        // daily training finished.
        visits.trackVisit(true)
        assertEquals(1, visits.visitsCount)
        assertTrue(visits.isDailyFinished(workingDay(0)))

        moveTo(1, 1)
        assertFalse(visits.isCurrentDay())
        visits.trackVisit()
        assertEquals(2, visits.visitsCount)
        // The new day starts unfinished even though day 0 was finished.
        assertFalse(visits.isDailyFinished(workingDay(1)))

        moveTo(3, 12)
        visits.trackVisit()
        assertEquals(3, visits.visitsCount)
        // One entry per day 0 to 3. Only day 2 had no visit.
        assertEquals(listOf(true, true, false, true), (0..3).map { visits.isVisit(workingDay(it)) })
        // The first visit is stored at 3:00 of day 0, not at the 8:00 when it happened.
        assertEquals(workingDay(0), visits.getFirstVisitDate()?.date)
    }
}
