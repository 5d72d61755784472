package eu.garlatra.customer.views.activities.cart

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.activity.BaseActivity
import app.address.TaggedDelegate
import app.base2.RecommendationFragment
import app.cart.CartFragment
import app.signup.SignUpBottomSheet
import com.quanomex.valueclubcard.R

/**
 * Hosts the cart (CartFragment) and, on checkout, the pre-checkout recommendations. Opened from
 * the grocery shell with tag_opened_from.
 */
class CartActivity : BaseActivity() {
    var cartFragment: CartFragment? = null
    var openedFrom: String? = null
    var hasPreviousOrder: Boolean = false
    // Guest users get this sheet instead of checkout.
    var signUpDialog: SignUpBottomSheet? = null
    var searchLauncher: ActivityResultLauncher<Intent>? = null
    var signUpLauncher: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cart)
        openedFrom = intent.getStringExtra("tag_opened_from")
        // The sheet's sign-up and log-in answers go to the cart's SignUpListener (TaggedDelegate).
        signUpDialog = SignUpBottomSheet().apply { listener = TaggedDelegate(this@CartActivity, 3) }
        // Products added in search change the cart, so it reloads on return.
        searchLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            refreshCart()
        }
        signUpLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            refreshCart()
        }
        findViewById<TextView>(R.id.action_activity_cart_back).setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        val fragment = CartFragment()
        cartFragment = fragment
        currentFragment = fragment
        supportFragmentManager.beginTransaction()
            .replace(R.id.container_activity_cart, fragment, CartFragment::class.java.canonicalName)
            .commit()
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) { currentFragment = cartFragment; refreshCart() }
        }
    }

    fun setToolbarTitle(title: String) {
        findViewById<TextView>(R.id.label_activity_cart_title).text = title
    }

    fun refreshCart() {
        cartFragment?.loadCart()
    }

    /** A referral message handed back by a screen (result 10000 of app.membership2.ResultDispatcher kind 3). */
    fun showReferMessage(message: String?) {
        if (!message.isNullOrEmpty()) app.session.DialogHelper.showAlertDialog(this, message = message, positiveButtonString = getString(R.string.ok))
    }

    // Checkout starts with the "you may also like" step, which goes on to CheckoutActivity. It
    // shows over the cart, which reloads when Back leaves the step (what was added there counts).
    fun openCheckout() {
        showFragment(R.id.container_activity_cart, RecommendationFragment(), false)
    }

    companion object {
        const val REQUEST_CODE = 1247
    }
}
