// Replacement of Firebase Auth's com.google.firebase.auth.FirebaseAuth (not served here), written
// from its one caller, data/service/speech/SyncAdapterCase: an anonymous sign-in that always
// succeeds, since the storage replacement beside it asks for no account.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task

class FirebaseAuth private constructor() {

    fun signInAnonymously(): Task<AuthResult> = Task.succeeded(AuthResult())

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
