// Replacement of Google Play services' com.google.android.gms.tasks.Task (not served here), written
// from the app's callers: only what data/service/speech/SyncAdapterCase uses. A replacement task is
// finished when it is made, so each listener runs at once, on the thread that adds it.
package com.google.android.gms.tasks

class Task<TResult> internal constructor(private val result: TResult?, private val exception: Exception?) {

    fun addOnSuccessListener(listener: OnSuccessListener<in TResult>): Task<TResult> {
        @Suppress("UNCHECKED_CAST")
        if (exception == null) listener.onSuccess(result as TResult)
        return this
    }

    fun addOnFailureListener(listener: OnFailureListener): Task<TResult> {
        exception?.let { listener.onFailure(it) }
        return this
    }

    companion object {
        internal fun <T> succeeded(result: T) = Task(result, null)
        internal fun <T> failed(exception: Exception) = Task<T>(null, exception)
    }
}

fun interface OnSuccessListener<TResult> {
    fun onSuccess(result: TResult)
}

fun interface OnFailureListener {
    fun onFailure(exception: Exception)
}
