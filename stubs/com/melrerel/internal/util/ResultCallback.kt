// Stand-in for the push SDK's result callback (com.melrerel.internal.util.ResultCallback, not served).
package com.melrerel.internal.util

interface ResultCallback {
    fun onResult(result: Any?)
}
