// Stands in for a consumer interface under the name function.ValueConsumer (androidx.core Consumer).
package function

typealias ValueConsumer<T> = androidx.core.util.Consumer<T>
