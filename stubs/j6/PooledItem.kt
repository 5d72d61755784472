// Stand-in for Glide's pooled key/value node.
package j6

interface PooledItem {
    var key: Any?
    var value: Any?
}
