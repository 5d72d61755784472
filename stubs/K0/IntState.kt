// Stand-in for Compose's IntState (R8 package K0) as the merged holder reads it.
package K0

interface IntState {
    fun readInt(): Int
}
