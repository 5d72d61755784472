// Stand-in for a merged cart-screen callback: show the cart update, open sign-in.
package cd

interface ConfirmCallback {
    fun updateCart(quantity: String)
    fun openSignIn()
}
