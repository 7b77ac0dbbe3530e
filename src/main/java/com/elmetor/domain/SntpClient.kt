package com.elmetor.domain

import android.os.SystemClock
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

/**
 * Asks an NTP server for the time with one SNTP request over UDP (RFC 4330). After requestTime
 * succeeds, ntpTime is the server's time in ms since 1970 at the moment of the answer, corrected by
 * half the round trip, and ntpTimeReference is SystemClock.elapsedRealtime() at that moment, so the
 * time now is ntpTime + elapsedRealtime() - ntpTimeReference.
 */
class SntpClient {
    var ntpTime: Long = 0
        private set
    var ntpTimeReference: Long = 0
        private set

    /**
     * Blocks for up to timeout ms; false when there is no valid answer.
     */
    fun requestTime(host: String, timeout: Int): Boolean {
        try {
            DatagramSocket().use { socket ->
                socket.soTimeout = timeout
                val buffer = ByteArray(NTP_PACKET_SIZE)
                // Leap indicator 0, version 3, mode 3 (client)
                buffer[0] = (NTP_VERSION shl 3 or NTP_MODE_CLIENT).toByte()
                val requestTime = System.currentTimeMillis()
                val requestTicks = SystemClock.elapsedRealtime()
                writeTimestamp(buffer, TRANSMIT_TIME_OFFSET, requestTime)
                socket.send(DatagramPacket(buffer, buffer.size, InetAddress.getByName(host), NTP_PORT))

                val response = DatagramPacket(buffer, buffer.size)
                socket.receive(response)
                val responseTicks = SystemClock.elapsedRealtime()
                val responseTime = requestTime + (responseTicks - requestTicks)

                val mode = buffer[0].toInt() and 0x7
                val stratum = buffer[1].toInt() and 0xff
                if (response.length < NTP_PACKET_SIZE || mode != NTP_MODE_SERVER && mode != NTP_MODE_BROADCAST
                        || stratum < 1 || stratum > 15) {
                    return false
                }
                val originateTime = readTimestamp(buffer, ORIGINATE_TIME_OFFSET)
                val receiveTime = readTimestamp(buffer, RECEIVE_TIME_OFFSET)
                val transmitTime = readTimestamp(buffer, TRANSMIT_TIME_OFFSET)
                if (transmitTime == 0L) return false

                val clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2
                ntpTime = responseTime + clockOffset
                ntpTimeReference = responseTicks
                return true
            }
        } catch (e: Exception) {
            return false
        }
    }

    private fun readUnsigned32(buffer: ByteArray, offset: Int): Long =
            (0..3).fold(0L) { value, i -> value shl 8 or (buffer[offset + i].toLong() and 0xff) }

    /**
     * An NTP timestamp: seconds since 1900 and a 32-bit binary fraction, read as ms since 1970.
     */
    private fun readTimestamp(buffer: ByteArray, offset: Int): Long {
        val seconds = readUnsigned32(buffer, offset)
        val fraction = readUnsigned32(buffer, offset + 4)
        if (seconds == 0L && fraction == 0L) return 0
        return (seconds - OFFSET_1900_TO_1970) * 1000 + fraction * 1000 / 0x100000000L
    }

    private fun writeTimestamp(buffer: ByteArray, offset: Int, time: Long) {
        val seconds = time / 1000 + OFFSET_1900_TO_1970
        val fraction = time % 1000 * 0x100000000L / 1000
        for (i in 0..3) {
            buffer[offset + i] = (seconds shr 8 * (3 - i)).toByte()
            buffer[offset + 4 + i] = (fraction shr 8 * (3 - i)).toByte()
        }
    }

    private companion object {
        const val NTP_PORT = 123
        const val NTP_PACKET_SIZE = 48
        const val NTP_VERSION = 3
        const val NTP_MODE_CLIENT = 3
        const val NTP_MODE_SERVER = 4
        const val NTP_MODE_BROADCAST = 5
        const val ORIGINATE_TIME_OFFSET = 24
        const val RECEIVE_TIME_OFFSET = 32
        const val TRANSMIT_TIME_OFFSET = 40
        const val OFFSET_1900_TO_1970 = (365L * 70 + 17) * 24 * 60 * 60
    }
}
