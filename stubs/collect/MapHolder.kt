// Stands in for the built result of a library's map builder: the map and its options.
package collect

class MapHolder {
    var map: MutableMap<Any?, Any?>? = null
    var options: DefaultOptions? = null
}
