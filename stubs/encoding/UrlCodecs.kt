// Stands in for Ktor's URL codec tables and byte encoder (io.ktor.http.CodecsKt, private there)
// under the names the merged app.callbacks4.ActionLambda (kind 2, URL parameter encoding) uses:
// the unreserved letters and digits, the symbols kept as they are, and a byte's percent escape.
package encoding

object UrlCodecs {
    val urlAlphabet: Set<Byte> = (('a'..'z') + ('A'..'Z') + ('0'..'9')).map { it.code.toByte() }.toSet()

    val specialSymbols: Set<Byte> = listOf('-', '.', '_', '~').map { it.code.toByte() }.toSet()

    fun percentEncode(value: Byte): String {
        val code = value.toInt() and 0xff
        return "%" + "0123456789ABCDEF"[code shr 4] + "0123456789ABCDEF"[code and 0x0f]
    }
}
