// Stand-ins for Retrofit's OkHttpCall internals as the merged CallbackAdapter (OkHttpCall's okhttp
// callback) names them: the call and its callback are Retrofit's, parseResponse is OkHttpCall's
// package-private method, and Errors.throwIfFatal is Retrofit's Utils.throwIfFatal.
package http

import okhttp3.Response
import reflection.callPrivate

typealias HttpCall = retrofit2.Call<Any?>

typealias HttpCallback = retrofit2.Callback<Any?>

/** OkHttpCall.parseResponse: the Retrofit response (converted body or error body) of [raw]. */
@Suppress("UNCHECKED_CAST")
fun HttpCall.parseResponse(raw: Response): retrofit2.Response<Any?> =
    callPrivate("parseResponse", raw) as retrofit2.Response<Any?>

object Errors {
    /** Rethrows the errors that must never be swallowed (Retrofit's Utils.throwIfFatal). */
    @JvmStatic
    fun throwIfFatal(t: Throwable) {
        when (t) {
            is VirtualMachineError -> throw t
            is ThreadDeath -> throw t
            is LinkageError -> throw t
        }
    }
}

/** The parsed Retrofit response OkHttpCall hands to the callback. */
typealias RawHttpResponse = retrofit2.Response<Any?>
