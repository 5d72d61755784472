// Stand-in for androidx.fragment's FragmentResultListener under its R8 name r0 (method e = result
// delivered); it is a real FragmentResultListener so FragmentManager can call it.
package androidx.fragment.app

import android.os.Bundle

interface r0_2 : FragmentResultListener {
    fun e(bundle: Bundle, key: String)

    override fun onFragmentResult(requestKey: String, result: Bundle) = e(result, requestKey)
}
