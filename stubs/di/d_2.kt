// Stands in for kotlinx.serialization's pool limit (MAX_CHARS_IN_POOL, R8 di.d.a): 2M chars.
package di

object d_2 {
    const val a: Int = 2 * 1024 * 1024
}
