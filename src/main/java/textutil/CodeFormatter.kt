package textutil

/** Shows card numbers and PINs the way they are printed: digits in groups of four. */
object CodeFormatter {
    @JvmStatic
    fun formatCode(code: String): String = code.replace(" ", "").chunked(4).joinToString(" ")
}
