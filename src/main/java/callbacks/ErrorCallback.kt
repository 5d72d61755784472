package callbacks

/** Told when a request fails with an exception. */
interface ErrorCallback {
    fun onError(e: Exception)
}
