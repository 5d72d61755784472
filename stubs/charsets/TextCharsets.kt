// Stands in for the text charset constants of a media library (Guava's Charsets as media3 uses
// them): cue text is UTF-8.
package charsets

object TextCharsets {
    @JvmField
    val CUE_CHARSET: java.nio.charset.Charset = Charsets.UTF_8
}
