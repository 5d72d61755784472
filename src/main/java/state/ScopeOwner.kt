package state

/**
 * Owner of a validity scope; StoreMapResultHandler kind 3 reports validation codes to it.
 */
interface ScopeOwner
