// Stands in for Volley's NetworkResponse under its R8 name h6.g: a = status code, b = body,
// c = headers, d = all headers (name/value pairs in order).
package h6

class g_2(
    @JvmField val a: Int,
    @JvmField val b: ByteArray?,
    @JvmField val c: Map<String, String>?,
    @JvmField val d: List<Pair<String, String>>?
)
