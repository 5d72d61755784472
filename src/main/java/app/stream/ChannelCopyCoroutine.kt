/*
 * Calls c.g with both channels and Long.MAX_VALUE, passing any Throwable to input's a.
 */
package app.stream

import g2.c
import io.ktor.utils.io.m_2
import io.ktor.utils.io.n_2
import io.ktor.utils.io.o_2

public suspend fun copyChannel(input: n_2, output: o_2) {
    try {
        c.g(input, output, Long.MAX_VALUE)
    } catch (t: Throwable) {
        (input as m_2).a(t)
    }
}
