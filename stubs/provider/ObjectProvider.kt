// Stands in for the dependency graph's provider (javax.inject.Provider under its R8 name), as
// SessionSlotHolder kind 7 implements it.
package provider

interface ObjectProvider {
    fun provide(): Any?
}
