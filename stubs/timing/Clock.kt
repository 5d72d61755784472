// Stands in for an R8-merged frame clock type of an animation library: the time source handed to
// size callbacks.
package timing

interface Clock {
    fun now(): Long
}
