/*
 * Zero-argument lambda whose result depends only on kind: 0 gives null and any other kind gives
 * o0_2.b; the companion holds one shared instance of each.
 */
package app.callbacks

import A0.o0_2
import kotlin.jvm.internal.Lambda

/**
 * Returns null for kind 0 and [o0_2.b] otherwise.
 */
class ProviderLambda(
    arity: Int,
    val kind: Int,
) : Lambda<Any?>(arity), () -> Any? {
    override operator fun invoke():Any? =
            when(kind) {
        0 -> null
        else -> o0_2.b
    }

    companion object {
        @JvmField
        val emptyProvider = ProviderLambda(0, 1)
        @JvmField
        val nullProvider = ProviderLambda(0, 0)
    }
}
