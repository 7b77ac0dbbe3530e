// Replacement of com.tbruyelle.rxpermissions2.RxPermissions (not served here), written from its
// callers (presentation/feed/FeedGraph, LevelsAndThemesPresenter):
// request(...) emits once whether all the permissions are granted. Those not granted yet are asked
// of the system through a fragment without a view added to the activity, which receives the answer,
// so the activities need no code for it. Subscribe on the main thread.
package com.tbruyelle.rxpermissions2

import android.app.Activity
import android.app.Fragment
import android.content.pm.PackageManager
import android.os.Build
import android.support.v4.content.ContextCompat
import io.reactivex.Observable

class RxPermissions(private val activity: Activity) {

    fun request(vararg permissions: String): Observable<Boolean> = Observable.create { emitter ->
        if (allGranted(permissions) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Before Android 6 permissions are granted at install only: there is nothing to ask
            emitter.onNext(allGranted(permissions))
            emitter.onComplete()
        } else {
            requestFragment().ask(permissions) {
                emitter.onNext(allGranted(permissions))
                emitter.onComplete()
            }
        }
    }

    private fun allGranted(permissions: Array<out String>) = permissions.all {
        ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestFragment(): PermissionRequestFragment {
        val manager = activity.fragmentManager
        return manager.findFragmentByTag(TAG) as PermissionRequestFragment?
                ?: PermissionRequestFragment().also {
                    manager.beginTransaction().add(it, TAG).commitAllowingStateLoss()
                    manager.executePendingTransactions()
                }
    }

    companion object {
        private const val TAG = "com.tbruyelle.rxpermissions2.RxPermissions"
    }
}

/**
 * Asks the system for permissions and hands the answer to those waiting. A request made while one
 * is on screen waits for that answer and then reads the permissions as they stand.
 */
class PermissionRequestFragment : Fragment() {
    private val waiting = mutableListOf<() -> Unit>()

    fun ask(permissions: Array<out String>, answered: () -> Unit) {
        val first = waiting.isEmpty()
        waiting += answered
        if (first) requestPermissions(arrayOf(*permissions), REQUEST_CODE)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != REQUEST_CODE) return
        val answered = waiting.toList()
        waiting.clear()
        answered.forEach { it() }
    }

    companion object {
        private const val REQUEST_CODE = 42
    }
}
