// Stands in for kotlin-stdlib's SequencesKt under the R8 name Ih.g: f = generateSequence(seed, next).
package Ih

object g_2 {
    @JvmStatic
    fun <T : Any> f(seed: T?, next: Function1<T, T?>): Sequence<T> = generateSequence(seed, next)
}
