/*
 * Holds a shared formatter for the yyyy-MM-dd'T'HH:mm:ss pattern in the device locale. A helper
 * loads a date into a calendar set to the UTC zone and returns that calendar's time.
 */
package com.elmetor.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

/*
    Dates
 */

val UTC = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())

fun Date.getUTC(): Date {
    val timeZone = TimeZone.getTimeZone("UTC")
    val calendar = GregorianCalendar.getInstance().apply {
        setTimeZone(timeZone)
        time = this@getUTC
    }
    return calendar.time
}
