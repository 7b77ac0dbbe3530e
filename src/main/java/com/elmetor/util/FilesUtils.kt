/*
 * Reads an app asset as UTF-8 text, 1024 chars at a time. Any IOException is printed and yields an
 * empty string. Both streams are closed in finally, whether or not reading succeeded.
 */
package com.elmetor.util

import android.content.Context
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

const val BUFFER_SIZE = 1024

fun readResourceAsString(context: Context, path: String): String {
    val assetManager = context.assets
    var inputStream: InputStream? = null
    var isr: InputStreamReader? = null
    try {
        inputStream = assetManager.open(path)
        isr = InputStreamReader(inputStream, "UTF-8")

        var read = 0
        var cbuf = CharArray(BUFFER_SIZE)
        val sb = StringBuilder()
        // For a 2500-char file, the reads return 1024, 1024 and 452, then -1, which ends the loop.
        while (isr.read(cbuf).also { read = it } != -1) {
            sb.append(cbuf, 0, read)
        }
        return sb.toString()
    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        if (inputStream != null) {
            try {
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        if (isr != null) {
            try {
                isr.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    return ""
}
