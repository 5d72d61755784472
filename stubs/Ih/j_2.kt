// Stands in for kotlin-stdlib's SequencesKt under the R8 name Ih.j: n = last.
package Ih

object j_2 {
    @JvmStatic
    fun <T> n(sequence: Sequence<T>): T = sequence.last()
}
