package app.dialogs

/**
 * What a plus/minus change did to a product line: the first add, a new quantity, or removal
 * (quantity back to zero). Listeners branch on the ordinal, so the order is fixed.
 */
enum class QuantityAction {
    ADD,
    UPDATE,
    REMOVE
}
