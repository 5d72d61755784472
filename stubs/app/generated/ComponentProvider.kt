// Stands in for Hilt's GeneratedComponentManager under the name and member the callers use: a
// fragment that hands out its dependency component (component()).
package app.generated

interface ComponentProvider {
    fun component(): Any
}
