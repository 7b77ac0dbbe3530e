/*
 * Checks MyPeriod.parse on ISO period strings. Weeks fold into days (P2W3D is 17 days), a leading
 * minus negates, case is ignored, and text that does not parse gives a zero Period.
 */
package com.elmetor.domain

import org.junit.Assert.assertEquals
import org.junit.Test

class MyPeriodTest {

    @Test
    fun isoPeriodsAreParsedWithWeeksFoldedIntoDays() {
        assertEquals(Period(0, 0, 7), MyPeriod.parse("P1W"))
        assertEquals(Period(0, 3, 0), MyPeriod.parse("P3M"))
        assertEquals(Period(1, 0, 0), MyPeriod.parse("P1Y"))
        assertEquals(Period(0, 0, 17), MyPeriod.parse("P2W3D"))
        assertEquals(Period(-1, 0, 0), MyPeriod.parse("-P1Y"))
        assertEquals(Period(0, 0, 3), MyPeriod.parse("p3d"))
        assertEquals(Period(0, 0, 0), MyPeriod.parse("three days"))
    }
}
