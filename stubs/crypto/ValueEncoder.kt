// Stand-ins for a value-encoding callback pair of the merged listener (a library's encoder and the
// cipher step it hands the value to) under the names the code uses.
package crypto

/** Encodes one value. */
interface ValueEncoder {
    fun encodeValue(value: String?): Any?
}

/** The cipher step: processes [value] (with optional [extra] input). */
interface CipherHelper {
    fun process(value: String?, extra: Any?): Any?
}
