package auth

/** Asked to try the card authorization again after it failed. */
interface AuthorizationCallback {
    fun onAuthorizationRetry()
}
