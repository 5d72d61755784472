// Stand-ins for a Compose modifier node's flag as the merged app.callbacks4.ActionLambda (kind 1)
// sets it: the target type and the holder that keeps the flag.
package flags

interface FlagTarget

open class ComposeFlagHolder : FlagTarget {
    private var value = false

    fun setFlag(flag: Boolean) {
        value = flag
    }

    fun isSet(): Boolean = value
}
