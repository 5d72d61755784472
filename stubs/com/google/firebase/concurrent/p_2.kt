// Stands in for an R8-merged outline helper that landed under com.google.firebase.concurrent.p_2
// (not Firebase API): i(number, prefix) is the string concatenation prefix + number.
package com.google.firebase.concurrent

object p_2 {
    @JvmStatic
    fun i(number: Int, prefix: String): String = prefix + number

    /** Facebook's CallbackManagerImpl.RequestCodeOffset (unboxed: ordinal + 1) as a request code. */
    @JvmStatic
    fun a(offset: Int): Int = com.facebook.internal.CallbackManagerImpl.RequestCodeOffset.values()[offset - 1].toRequestCode()
}
