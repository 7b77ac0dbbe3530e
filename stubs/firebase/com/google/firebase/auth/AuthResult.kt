// Replacement of Firebase Auth's com.google.firebase.auth.AuthResult (not served here): the result
// of FirebaseAuth.signInAnonymously (also a replacement), holding the anonymous user's id.
package com.google.firebase.auth

class AuthResult internal constructor(val uid: String)
