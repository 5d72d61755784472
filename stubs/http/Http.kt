// Stand-ins for Ktor's URL-parameter builders as the merged router uses them: the decoded view
// (HeaderSink, Ktor's UrlDecodedParametersBuilder), the encoded store behind it (HeaderStore,
// Ktor's ParametersBuilder) and the codec (Ktor's encodeURLParameter / decodeURLQueryComponent).
package http

import io.ktor.http.decodeURLQueryComponent
import io.ktor.http.encodeURLParameter

interface HeaderSink {
    fun addHeaders(name: String, values: Iterable<String>)
    fun getValues(name: String): MutableList<String>?
    fun names(): Set<String?>
    fun delegate(): Set<*>
}

interface HeaderStore {
    val values: Map<String, List<String>>
    fun getValues(name: String): List<String>?
    fun addHeaders(name: String, values: MutableList<String>)
    fun appendValue(name: String, value: String)
}

object ParameterCodec {
    /** Encodes a parameter name (isValue false) or value (isValue true). */
    @JvmStatic
    fun encode(text: String, isValue: Boolean): String =
        text.encodeURLParameter(spaceToPlus = isValue)

    /** R8's default-argument form of decodeURLQueryComponent: the whole text, '+' as space. */
    @JvmStatic
    fun decode(start: Int, end: Int, mask: Int, text: String): String = text.decodeURLQueryComponent(plusIsSpace = true)
}
