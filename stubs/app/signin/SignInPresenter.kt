// Stand-in for a merged cart-screen callback: refresh the cart, open sign-up, show the sign-in
// sheet.
package app.signin

interface SignInPresenter {
    fun refreshCart(storeId: String)
    fun onSignUpRequested(isHearOffer: Boolean)
    fun showSignInSheet()
}
