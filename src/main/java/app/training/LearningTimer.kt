/*
 * Measures one learning interval between start and stop using Joda DateTime, and caps the reported
 * duration at one minute.
 */
package app.training

import org.joda.time.DateTime

class LearningTimer {

    companion object {
        private var secondMillis : Long = 1000
        private var minuteMillis : Long = secondMillis * 60
        private val hourMillis : Long = minuteMillis * 60
    }

    private var startTime : DateTime? = null
    private var stopTime : DateTime? = null

    private var maxLearnTime : Long = minuteMillis

    fun start() {
        startTime = DateTime()
        // Clearing stopTime keeps a previous stop from pairing with a new start.
        stopTime = null
    }

    fun stop() {
        stopTime = DateTime()
    }

    fun getTime() : Long {
        // Called before stop, the result is the start instant's millis, which the cap then reduces
        // to 60000.
        val learnTime = Math.abs((stopTime?.millis ?: 0L) - (startTime?.millis ?: 0L))
        Logger2.log(this, "time learn = $learnTime")
        return if (learnTime > maxLearnTime) maxLearnTime else learnTime
    }
}
