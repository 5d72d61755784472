// Stands in for androidx.core's Pools.SimplePool under the name pools.SimplePool.
package pools

typealias SimplePool = androidx.core.util.Pools.SimplePool<Any>
