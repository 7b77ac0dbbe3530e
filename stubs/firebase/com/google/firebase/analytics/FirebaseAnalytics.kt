// Replacement of Firebase Analytics' com.google.firebase.analytics.FirebaseAnalytics (not served
// here), written from its one caller, domain/analytics/FirebaseAnalytics: each event is written
// to the Android log (tag FirebaseAnalytics) with its parameters.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {

    fun logEvent(name: String, params: Bundle?) {
        @Suppress("DEPRECATION")
        Log.i(TAG, "$name " + params?.keySet()?.sorted()?.joinToString(", ", "{", "}") { "$it=${params.get(it)}" })
    }

    companion object {
        private const val TAG = "FirebaseAnalytics"
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
