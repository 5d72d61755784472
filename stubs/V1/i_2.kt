// Stands in for a library result sink under its R8 name V1.i: a delivers a list, b a failure.
package V1

interface i_2 {
    fun a(list: List<*>)
    fun b(e: Throwable)
}
