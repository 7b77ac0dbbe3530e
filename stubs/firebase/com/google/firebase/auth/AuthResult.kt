// Replacement of Firebase Auth's com.google.firebase.auth.AuthResult (not served here): the result
// of an anonymous sign-in by FirebaseAuth (also a replacement). The app reads nothing from it.
package com.google.firebase.auth

class AuthResult internal constructor()
