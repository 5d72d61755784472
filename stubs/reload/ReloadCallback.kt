// Stand-in for the push SDK's token result callback (com.melrerel push internals, not served) under
// the name the merged dispatcher uses: the token or the failure.
package reload

interface ReloadCallback {
    fun onSuccess(result: Any?)
    fun onFailure(e: Exception)
}
