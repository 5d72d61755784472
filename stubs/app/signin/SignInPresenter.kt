// Stand-in for a merged cart-screen callback: refresh the cart (its sign-up and log-in answers are
// app.login.SignUpListener's).
package app.signin

interface SignInPresenter {
    fun refreshCart(storeId: String)
}
