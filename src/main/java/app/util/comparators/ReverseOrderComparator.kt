/*
 * Descending comparator that swaps the operands of compareTo. reversed hands back
 * NaturalOrderComparator, so reversing twice restores natural order.
 */
package app.util.comparators

object ReverseOrderComparator : Comparator<Comparable<Any?>> {

    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int =
        b.compareTo(a)

    override fun reversed(): Comparator<Comparable<Any?>> =
        NaturalOrderComparator
}
