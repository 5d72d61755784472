/*
 * Immutable pair of a name and a boolean. Being a data class, it gets value equality and copy.
 */
package gatekeeper

internal data class GateKeeper(val name: String, val value: Boolean)
