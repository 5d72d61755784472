package dialogs

/**
 * Listener for the date-of-birth validity of CustomComponentInputView (its callers register none
 * yet, so it declares no callback).
 */
interface StoreDetailsContinuation
