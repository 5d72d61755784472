package navigation

/**
 * The drawer entries of the grocery shell that open a screen inside it.
 */
enum class MainTab {
    Shop,
    MyAccount,
    MyOrders,
    Refer,
    Membership
}
