// Stand-in for Firebase Auth's ID-token result (Firebase Auth is not served).
package com.google.firebase.auth

class GetTokenResult(val token: String?)
