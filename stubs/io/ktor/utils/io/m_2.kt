// Stands in for Ktor's ByteReadChannel over a ByteBuffer under its R8 name io.ktor.utils.io.m:
// a(cause) closes it with a failure.
package io.ktor.utils.io

import java.nio.ByteBuffer

class m_2(@JvmField val buffer: ByteBuffer) {
    @JvmField
    var closedCause: Throwable? = null

    fun a(cause: Throwable?) {
        closedCause = cause
    }
}
