/*
 * Wraps a four-argument function so that two adapters compare equal and hash alike whenever they
 * wrap equal functions.
 */
package app.adapters

import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.FunctionAdapter

class Function4Adapter(
    val function: Function4<*, *, *, *, *>
) : FunctionAdapter {

    /**
     * Compares the wrapped function with the other adapter's delegate, so equality follows the
     * wrapped functions.
     */
    override fun equals(other: Any?): Boolean =
        other is Function4Adapter &&
                other is FunctionAdapter &&
                function == other.getFunctionDelegate()

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Hashes only the wrapped function, which keeps equal adapters giving equal hashes.
     */
    override fun hashCode(): Int = function.hashCode()
}
