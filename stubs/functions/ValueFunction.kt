// Stands in for androidx.arch.core.util.Function under the name the merged dispatcher uses
// (a value mapping such as a LiveData map step).
package functions

typealias ValueFunction = androidx.arch.core.util.Function<Any?, Any?>
