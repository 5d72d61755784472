/*
 * Implements a one-argument callback whose behaviour is picked by type: 0 styles and wires a
 * Google Pay button, 1 writes a boolean into a flag holder, and any other type appends one byte to
 * a StringBuilder in URL-encoded form. The target field holds whatever each branch casts it to, so
 * type and target must match or invoke throws a ClassCastException.
 */
package app.callbacks4

import com.google.android.gms.wallet.button.PayButton

import flags.FlagTarget
import flags.ComposeFlagHolder

import encoding.UrlCodecs

class ActionLambda private constructor(
    val type: Int,
    val target: Any?,
    val enable: Boolean
) : (Any?) -> Unit {

    /**
     * Builder callbacks are fixed to type 2, which reaches the encoding branch.
     */
    constructor(builder: StringBuilder, enable: Boolean) : this(2, builder, enable)

    constructor(enable: Boolean, function: Function0<*>, type: Int) : this(type, function, enable)

    override operator fun invoke(argument: Any?) {
        when (type) {
            0 -> {
                val googlePayButton = argument as PayButton
                googlePayButton.alpha = (if (enable) 1.0f else 0.5f)
                googlePayButton.isEnabled = enable
                if (enable) {
                    // The click listener is a type 0 dispatcher that just calls the target
                    // function; disabling removes it, so a dimmed button does nothing on tap.
                    googlePayButton.setOnClickListener(ClickDispatcher(view = target as Function0<*>, type = 0))
                } else {
                    googlePayButton.setOnClickListener(null)
                }
            }
            // The flag is true only when enable is false and the function returns true; with
            // enable true the function is never called.
            1 -> {
                val flagTarget = argument as FlagTarget?
                val value = !enable && ((target as Function0<*>).invoke() as Boolean)
                (flagTarget as ComposeFlagHolder).setFlag(value)
            }
            else -> {
                // Appends the byte as-is when allowed, else percent-encoded ('+' for space when enabled)
                val byteValue = (argument as Number).toByte()
                val contains = UrlCodecs.urlAlphabet.contains(byteValue)
                val builder = target as StringBuilder
                if (!contains && !UrlCodecs.specialSymbols.contains(byteValue)) {
                    if (enable && byteValue == 32.toByte()) {
                        builder.append('+')
                    } else {
                        builder.append(UrlCodecs.percentEncode(byteValue))
                    }
                } else {
                    builder.append(byteValue.toInt().toChar())
                }
            }
        }
    }
}
