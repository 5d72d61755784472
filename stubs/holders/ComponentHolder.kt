// Stands in for Hilt's dagger.hilt.internal.GeneratedComponentManager under the name the callers
// use (holders.ComponentHolder): component() is the generated component of the holder.
package holders

interface ComponentHolder {
    fun component(): Any
}
