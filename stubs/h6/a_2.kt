// Stands in for Volley's Cache.Entry under its R8 name h6.a: a = data, b = etag, c = server date,
// d = last modified, e = ttl, f = soft ttl, g = response headers, h = all response headers.
package h6

class a_2 {
    @JvmField var a: ByteArray? = null
    @JvmField var b: String? = null
    @JvmField var c: Long = 0L
    @JvmField var d: Long = 0L
    @JvmField var e: Long = 0L
    @JvmField var f: Long = 0L
    @JvmField var g: Map<String, String>? = null
    @JvmField var h: List<Pair<String, String>>? = null
}
