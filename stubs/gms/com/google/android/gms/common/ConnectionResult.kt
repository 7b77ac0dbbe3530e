// Replacement of Google Play services' com.google.android.gms.common.ConnectionResult (not served
// here): the result codes that GoogleApiAvailability (also a replacement) gives and
// util/ViewExt.kt compares.
package com.google.android.gms.common

object ConnectionResult {
    const val SUCCESS = 0
    const val SERVICE_MISSING = 1
}
