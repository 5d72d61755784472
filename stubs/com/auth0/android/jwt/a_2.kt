// Stands in for JWTDecode's Claim under its R8 name a_2; a() is asLong(), null for a missing claim.
package com.auth0.android.jwt

import java.util.Date

class a_2(private val value: Any? = null) {
    fun a(): Long? = when (value) {
        is Date -> value.time / 1000
        is Number -> value.toLong()
        is String -> value.toLongOrNull()
        else -> null
    }
}
