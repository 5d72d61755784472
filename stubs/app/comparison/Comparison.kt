// Stand-ins for Guava's comparison chain (served) under the names the merged
// app.callbacks3.SortComparator (orderings 24 and 27) uses: the chain, its start from an earlier
// result, and the comparator type it takes.
package app.comparison

import com.google.common.collect.ComparisonChain

typealias ComparisonOrder = Comparator<Any?>

object ChainComparator {
    val instance: ComparisonChain get() = ComparisonChain.start()
}

object ComparisonUtils {
    fun start(result: Int): ComparisonChain = ComparisonChain.start().compare(result, 0)
}
