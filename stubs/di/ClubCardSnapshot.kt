// Stand-in for kotlinx.serialization's JSON escape tables (StringOps ESCAPE_MARKERS /
// ESCAPE_STRINGS): marker 1 means "use the escape string", other markers are the char after '\'.
package di

object ClubCardSnapshot {
    @JvmField
    val escapeStrings: Array<String?> = arrayOfNulls<String>(93).also { table ->
        for (c in 0..31) {
            table[c] = "\\u" + Integer.toHexString(c).padStart(4, '0')
        }
        table['"'.code] = "\\\""
        table['\\'.code] = "\\\\"
        table['\t'.code] = "\\t"
        table['\b'.code] = "\\b"
        table['\n'.code] = "\\n"
        table['\r'.code] = "\\r"
        table[12] = "\\f"
    }

    @JvmField
    val escapeMarkers: ByteArray = ByteArray(93).also { table ->
        for (c in 0..31) table[c] = 1
        table['"'.code] = '"'.code.toByte()
        table['\\'.code] = '\\'.code.toByte()
        table['\t'.code] = 't'.code.toByte()
        table['\b'.code] = 'b'.code.toByte()
        table['\n'.code] = 'n'.code.toByte()
        table['\r'.code] = 'r'.code.toByte()
        table[12] = 'f'.code.toByte()
    }
}
