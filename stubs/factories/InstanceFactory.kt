// Stands in for a generated factory (javax.inject.Provider-like) under the name the callers use:
// create() builds a new instance.
package factories

interface InstanceFactory {
    fun create(): Any
}
