/*
 * Implements a two-argument function reference whose body is chosen by kind. Each branch casts the
 * stored receiver and both arguments to the types it expects, so a kind paired with the wrong
 * receiver or arguments throws ClassCastException.
 */
package replay.internal

import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialInterruptedException
import androidx.credentials.exceptions.GetCredentialUnknownException
import androidx.credentials.exceptions.NoCredentialException
import com.amplitude.android.sessionreplay.SessionReplay
import com.amplitude.android.sessionreplay.config.SessionReplayConfig
import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

class FunctionRefInvoker(arity: Int, receiver: Any?, ownerClass: Class<*>?, name: String, signature: String, flags: Int, val kind: Int) : FunctionReferenceImpl(arity, receiver, ownerClass, name, signature, flags), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            // Kinds 0 and 1 behave the same: both configs go to the replay's handler and Unit is
            // returned.
            0, 1 -> {
                val oldConfig = p1 as SessionReplayConfig
                val newConfig = p2 as SessionReplayConfig
                (receiver as SessionReplay).onConfigChangedHandler(oldConfig, newConfig)
                return Unit
            }
            2 -> {
                // Maps the type string to a credential exception carrying msg; a null or
                // unrecognised type yields GetCredentialUnknownException.
                val type = p1 as String?
                val msg = p2 as String?
                return when (type) {
                    "GET_CANCELED_TAG" -> GetCredentialCancellationException(msg)
                    "GET_INTERRUPTED" -> GetCredentialInterruptedException(msg)
                    "GET_NO_CREDENTIALS" -> NoCredentialException(msg)
                    else -> GetCredentialUnknownException(msg)
                }
            }
            3 -> {
                val descriptor = p1 as Zh.g_2
                val index = (p2 as Number).toInt()
                val dispatcher = receiver as di.l_2
                // True only when o(index) is false and n(index).i() is true; the result is both
                // stored in the receiver's b and returned.
                val isValid = !descriptor.o(index) && descriptor.n(index).i()
                dispatcher.b = isValid
                return isValid
            }
            4 -> {
                val source = (p1 as Number).toInt()
                val count = (p2 as Number).toInt()
                val allocator = receiver as r0.A_2
                val bounds = IntArray(count)
                val wrapper = allocator.b.value as r0.p_2
                wrapper.h.M(source)
                val registry = allocator.c_2
                registry.o(source + count)
                val align = registry.v(source)
                // Alignment values -1 and -2 put the source in slot 0. Any other negative value
                // fails require; non-negative values are capped at count - 1. For example, count 4
                // with align 5 gives maxLane 3.
                val maxLane = if (align != -2 && align != -1) {
                    require(align >= 0) { "Expected positive lane number, got $align instead." }
                    align.coerceAtMost(count - 1)
                } else {
                    0
                }

                var scanner = source
                // Fills slots below maxLane backward, each from the previous result of p. Once p
                // yields -1, that slot and all lower slots become -1.
                for (index in maxLane - 1 downTo 0) {
                    scanner = registry.p(scanner, index)
                    bounds[index] = scanner
                    if (scanner == -1) {
                        bounds.fill(-1, 0, index)
                        break
                    }
                }

                var scan = source
                bounds[maxLane] = scan

                // Each slot above maxLane takes the next position after the previous slot where
                // c(scan, index) holds, so the values never decrease. If no such position exists
                // below the limit, the slot gets the limit itself.
                for (index in (maxLane + 1) until count) {
                    scan += 1
                    val iterateLimit = registry.b + (registry.c_2 as IntArray).size
                    while (scan < iterateLimit && !registry.c(scan, index)) {
                        scan += 1
                    }
                    if (scan >= iterateLimit) {
                        scan = registry.b + (registry.c_2 as IntArray).size
                    }
                    bounds[index] = scan
                }

                return bounds
            }
            else -> {
                val listener = p1 as b1.b_2
                val inputEvent = p2 as c1.c
                return w1.s.e(receiver as w1.s, listener, inputEvent)
            }
        }
    }
}
