// Stand-in for Firebase Auth's e-mail action settings (Firebase Auth is not served).
package com.google.firebase.auth

class ActionCodeSettings
