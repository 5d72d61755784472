// Stands in for androidx.arch.core's Function (androidx.arch.core.util.Function) under its R8 name x.a
// (apply as apply_2).
package x

interface a_2 {
    fun apply_2(input: Any?): Any?
}
