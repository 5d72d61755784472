// Stands in for Glide's Resource under its R8 name m6.v: get() the value, b() recycle.
package m6

interface v_2 {
    fun get(): Any
    fun b()
}
