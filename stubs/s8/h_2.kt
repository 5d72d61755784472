// Stands in for a queued library action under its R8 name s8.h (b = run it).
package s8

interface h_2 {
    fun b()
}
