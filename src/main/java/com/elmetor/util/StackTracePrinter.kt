/*
 * Error consumer that prints the stack trace of any Throwable it receives.
 */
package com.elmetor.util

import io.reactivex.functions.Consumer

internal object StackTracePrinter : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
