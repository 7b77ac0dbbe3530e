package com.elmetor.util

/**
 * Logging hook; does nothing in this build.
 */
fun Any.log(action: String){
}

@JvmName("logFrom")
fun log(source: Any, action: String) {
    source.log(action)
}
