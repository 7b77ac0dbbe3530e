/*
 * Measures the milliseconds between start and stop using Joda DateTime and caps the result at
 * maxTime, which defaults to one minute.
 */
package com.elmetor.domain

import com.elmetor.util.log
import org.joda.time.DateTime

class TimeWatcher {

    companion object {
        private var HOUR = (60 * 60 * 1000).toLong()
        private var MINUTE = (60 * 1000).toLong()
        private var SECOND = (1000).toLong()
    }

    var maxTime = MINUTE

    private var startDate: DateTime? = null
    private var endDate: DateTime? = null

    fun start() {
        startDate = DateTime()
        endDate = null
    }

    fun stop() {
        endDate = DateTime()
    }

    fun getTime(): Long {
        val startDateValue = startDate?.millis ?: 0L
        val endDateValue = endDate?.millis ?: 0L
        // If stop was never called after start, endDate counts as 0, so the raw value is start's
        // epoch millis and is then capped to maxTime.
        var time = Math.abs(endDateValue - startDateValue)
        log(this, "time learn = $time")
        if (time > maxTime) time = maxTime
        return time
    }

}
