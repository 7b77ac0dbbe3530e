// Replacement of Google Play services' com.google.android.gms.common.GoogleApiAvailability (not
// served here), written from its one caller, util/ViewExt.kt checkPlayServicesAvailable(). Play
// services are absent here, so it answers what a device without them answers: SERVICE_MISSING,
// which nothing here can install, so it is not resolvable by the user.
package com.google.android.gms.common

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context

class GoogleApiAvailability private constructor() {

    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SERVICE_MISSING

    fun isUserResolvableError(errorCode: Int): Boolean = false

    fun getErrorDialog(activity: Activity, errorCode: Int, requestCode: Int): Dialog =
            AlertDialog.Builder(activity)
                    .setMessage("Google Play services are not available (error $errorCode)")
                    .setPositiveButton(android.R.string.ok, null)
                    .create()

    companion object {
        private val instance = GoogleApiAvailability()

        @JvmStatic
        fun getInstance(): GoogleApiAvailability = instance
    }
}
