package state

/**
 * A scope owner whose input can be marked valid or invalid.
 */
interface InputState : ScopeOwner {
    fun setValid(valid: Boolean)
}
