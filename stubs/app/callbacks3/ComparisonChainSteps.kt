// Stand-ins for Guava ComparisonChain's steps under the names the merged
// app.callbacks3.SortComparator calls them by: hands on to compare.
package app.callbacks3

import com.google.common.collect.ComparisonChain

@Suppress("UNCHECKED_CAST")
fun <T> ComparisonChain.compareBy(left: T, right: T, comparator: Comparator<in T>): ComparisonChain =
    compare(left, right, comparator as Comparator<T>)

fun ComparisonChain.compareSizes(left: Int, right: Int): ComparisonChain = compare(left, right)
