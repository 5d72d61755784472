// Stand-in for a library value that the merged app.callbacks3.SortComparator orders (orderings 22 to 27): ranked entries, their hand values, rank keys with their chain
// of primary and secondary values, suit keys, and the natural order the chain starts from.
package app.cards

import app.comparison.ComparisonOrder

class Card(val rank: Int)

class HandValue<T>(val value: Int) : Comparable<HandValue<T>> {
    override fun compareTo(other: HandValue<T>): Int = value.compareTo(other.value)

    fun compareHands(other: HandValue<T>): Int = compareTo(other)
}

class RankKey<T>(
    val rank: Int,
    val isStraight: Boolean,
    val isSuited: Boolean,
    val primary: Comparable<*>?,
    val secondary: Comparable<*>?,
) {
    companion object {
        fun compareKeys(a: RankKey<Any?>, b: RankKey<Any?>): Int = a.rank.compareTo(b.rank)
    }
}

class SuitKey<T>(val suit: Int) {
    fun compareSuits(other: SuitKey<T>): Int = suit.compareTo(other.suit)
}

object SortOrder {
    @Suppress("UNCHECKED_CAST")
    val natural: ComparisonOrder = Comparator { a, b -> compareValues(a as Comparable<Any>?, b as Comparable<Any>?) }
}
