/*
 * Routes each call of one bound function reference to one of several callbacks, picked by the
 * fixed kind given at construction. The bound receiver and the single argument are cast to
 * whatever the chosen branch needs. Branches cover storing or serializing replay events, deleting
 * rows by id under a lock, moving focus into or out of a hosted view, turning key presses into
 * text edits, registering listeners, and forwarding an event to a WebView listener.
 */
package replay.internal

import android.view.FocusFinder
import android.view.KeyCharacterMap
import android.view.View
import android.view.ViewGroup
import com.amplitude.android.sessionreplay.SessionReplay
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import replay.model.ReplayEvent
import replay.webview.WebViewManager
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.zip.Deflater

/**
 * Bound function reference whose target is selected by [kind].
 */
class CallbackDispatcher(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {

    /**
     * Kinds 0 to 11 each have a branch, and any other value, negatives included, falls to the last
     * branch. A kind paired with the wrong receiver or argument type fails with
     * ClassCastException, so a receiver must match its kind.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            @Suppress("UNCHECKED_CAST")
            (receiver as SessionReplay).storeEventsForSessionInBackgroundQueue(p1 as List<ReplayEvent>)
            Unit
        }

        1 -> {
            val event = p1 as ReplayEvent
            val gson = (receiver as EventSerializer).gson
            val jsonObject = JSONObject(gson.toJson(event))
            // put overwrites any existing "v" key, so the output always carries "v1" whatever the
            // serialized event held.
            jsonObject.put("v", "v1")
            val bytes = jsonObject.toString().toByteArray(Charset.forName("UTF-8"))
            // Deflate the versioned JSON and wrap the raw bytes as a JSON string.
            val buffer = ByteArray(bytes.size * 4)
            val deflater = Deflater()
            deflater.setInput(bytes)
            deflater.finish()
            // deflate returns how many bytes it wrote, so copyOfRange trims the oversized buffer
            // to just the compressed output; end then releases the native deflater memory.
            val compressed = buffer.copyOfRange(0, deflater.deflate(buffer))
            deflater.end()
            // ISO_8859_1 maps each byte to exactly one char from 0 to 255, so the compressed bytes
            // survive inside a String; gson.toJson then quotes and escapes it as a JSON string
            // literal.
            gson.toJson(String(compressed, StandardCharsets.ISO_8859_1))
        }

        2 -> (receiver as SessionReplay).eventToJson(p1 as ReplayEvent)

        3 -> {
            (receiver as Lh.t0_2).j(p1 as Throwable?)
            Unit
        }

        4 -> {
            val id = (p1 as Number).toLong()
            val database = receiver as O5.e_2
            // Locking on the receiver serializes these calls with the other id branches and with
            // any other code that locks the same object.
            synchronized(database) {
                database.X(id, "events")
            }
            Unit
        }

        5 -> {
            val id = (p1 as Number).toLong()
            val database = receiver as O5.e_2
            synchronized(database) {
                database.X(id, "identifys")
            }
            Unit
        }

        6 -> {
            val id = (p1 as Number).toLong()
            val database = receiver as O5.e_2
            synchronized(database) {
                // The "identify_interceptor" call runs only when field d is at least 4; below that
                // the id is ignored and Unit is still returned.
                if (database.d >= 4) {
                    database.X(id, "identify_interceptor")
                }
            }
            Unit
        }

        7 -> {
            val direction = (p1 as b1.b_2).a
            val holder = receiver as T1.p_2
            val view = T1.k_2.e(holder)
            // A view that is focused or holds a focused descendant yields b without any search;
            // otherwise b is returned only when b1.e_2.r reports success for the mapped direction
            // and rect.
            if (!view.isFocused && !view.hasFocus()) {
                val focusOwner = (v1.o_2.g(holder) as w1.s).focusOwner
                val hostView = v1.o_2.g(holder) as View
                if (b1.e_2.r(view, b1.e_2.u(direction), T1.k_2.d(focusOwner, hostView, view))) {
                    b1.t_2.b
                } else {
                    b1.t_2.c
                }
            } else {
                b1.t_2.b
            }
        }

        8 -> {
            val direction = (p1 as b1.b_2).a
            val holder = receiver as T1.p_2
            val view = T1.k_2.e(holder)
            // With no focus inside the view, b is returned at once and nothing is requested.
            if (!view.hasFocus()) {
                b1.t_2.b
            } else {
                val focusOwner = (v1.o_2.g(holder) as w1.s).focusOwner
                val hostView = v1.o_2.g(holder) as View
                // A plain View cannot hold focusable children, so focus goes straight back to the
                // host view; the host refusing throws IllegalStateException.
                if (view !is ViewGroup) {
                    if (!hostView.requestFocus()) {
                        throw IllegalStateException("host view did not take focus")
                    }
                    b1.t_2.b
                } else {
                    val rect = T1.k_2.d(focusOwner, hostView, view)
                    // When the direction has no mapping, the search uses direction 130 instead of
                    // failing.
                    val androidDirection = b1.e_2.u(direction) ?: 130
                    val finder = FocusFinder.getInstance()
                    val focused = holder.r0
                    // The search starts from holder.r0 when that is set; otherwise it starts from
                    // the rect computed for the view inside the host.
                    val next = if (focused != null) {
                        finder.findNextFocus(hostView as ViewGroup, focused, androidDirection)
                    } else {
                        finder.findNextFocusFromRect(hostView as ViewGroup, rect, androidDirection)
                    }
                    // A found view is used only when T1.k_2.c accepts it for this view; then it
                    // gets focus and the result is c, otherwise focus returns to the host and the
                    // result is b.
                    if (next != null && T1.k_2.c(view, next)) {
                        next.requestFocus(androidDirection, rect)
                        b1.t_2.c
                    } else {
                        if (!hostView.requestFocus()) {
                            throw IllegalStateException("host view did not take focus")
                        }
                        b1.t_2.b
                    }
                }
            }
        }

        9 -> {
            val keyEvent = (p1 as n1.b_2).a
            val input = receiver as w0.u0_2
            var commit: K1.a_2? = null
            // Only action 0 with a printable character builds a commit; control characters and
            // other actions go on to the command lookup.
            if (keyEvent.action == 0 && !Character.isISOControl(keyEvent.unicodeChar)) {
                val deadKeyCombiner = input.i
                val unicodeChar = keyEvent.unicodeChar
                val codePoint: Int?
                if ((unicodeChar and KeyCharacterMap.COMBINING_ACCENT) != 0) {
                    // Remember the dead key and wait for the next character.
                    deadKeyCombiner.a = unicodeChar and KeyCharacterMap.COMBINING_ACCENT_MASK
                    codePoint = null
                } else {
                    val deadChar = deadKeyCombiner.a
                    // A stored dead key is used once and cleared. For example, a dead acute
                    // followed by 'e' yields 'é'; if getDeadChar returns 0 for the pair, the plain
                    // character is used.
                    if (deadChar != null) {
                        deadKeyCombiner.a = null
                        val combined = KeyCharacterMap.getDeadChar(deadChar, unicodeChar)
                        codePoint = if (combined == 0) unicodeChar else combined
                    } else {
                        codePoint = unicodeChar
                    }
                }
                if (codePoint != null) {
                    // appendCodePoint writes a supplementary code point as a surrogate pair, so
                    // the commit text holds one or two chars.
                    commit = K1.a_2(StringBuilder().appendCodePoint(codePoint).toString(), 1)
                }
            }
            val state = input.f
            val editable = input.d
            var handled = false
            if (commit != null) {
                // The commit is applied only when input is editable, and the key counts as handled
                // only then, so a read-only field lets the key pass on.
                if (editable) {
                    input.a(listOf(commit))
                    state.a = null
                }
                handled = editable
            } else if (C8.c.e(n1.c.K(keyEvent), 2)) {
                val command = input.j.a(keyEvent)
                // Command 0 means the key maps to no command and leaves handled false.
                if (command != 0) {
                    // Commands 1–17 and 26–43 run in any field; 18–25 and 44–48 run only when the
                    // field is editable.
                    val requiresEditable = when (command) {
                        in 1..17, in 26..43 -> false
                        in 18..25, in 44..48 -> true
                        else -> throw NullPointerException()
                    }
                    if (!requiresEditable || editable) {
                        // consumed starts true and is handed to the command lambda, so the
                        // returned value is whatever the lambda leaves it as.
                        val consumed = Ref.BooleanRef()
                        consumed.element = true
                        val applyCommand = w0.t0_2(command, input, consumed)
                        val textValue = input.c
                        val preparedSelection = A0.Z_2(textValue, input.g, input.a.d(), state)
                        applyCommand.invoke(preparedSelection)
                        // input.k is called only when either check reports a difference between
                        // the prepared selection and the current value, so an unchanged value
                        // triggers no callback.
                        if (!E1.L_2.a(preparedSelection.f, textValue.b) || preparedSelection.g != textValue.a) {
                            input.k.invoke(K1.z_2.a(textValue, preparedSelection.g, preparedSelection.f, 4))
                        }
                        input.h?.e = true
                        handled = consumed.element
                    }
                }
            }
            handled
        }

        10 -> {
            val listener = p1 as Function0<*>
            val listeners = (receiver as w1.s).u1
            // The listener is added only when i does not report it, which keeps one listener from
            // being registered twice.
            if (!listeners.i(listener)) {
                listeners.b(listener)
            }
            Unit
        }

        11 -> {
            val direction = (p1 as b1.b_2).a
            val composeView = receiver as w1.s
            var moved = false
            // Directions 7 and 8 skip the search and return false; any other direction without a
            // mapping throws IllegalStateException.
            if (!b1.b_2.a(direction, 7) && !b1.b_2.a(direction, 8)) {
                val androidDirection = b1.e_2.u(direction)
                    ?: throw IllegalStateException("Invalid focus direction")
                val focusRect = composeView.v()
                val rect = if (focusRect != null) d1.U_2.I(focusRect) else null
                val finder = FocusFinder.getInstance()
                // With no focus rect, the search starts from the view that currently holds focus;
                // otherwise it starts from the rect.
                val next = if (rect == null) {
                    finder.findNextFocus(composeView, composeView.findFocus(), androidDirection)
                } else {
                    finder.findNextFocusFromRect(composeView, rect, androidDirection)
                }
                if (next != null) {
                    moved = b1.e_2.r(next, androidDirection, rect)
                }
            }
            moved
        }

        else -> {
            (receiver as WebViewManager).eventsListener.invoke(listOf(p1 as ReplayEvent))
            Unit
        }
    }
}
