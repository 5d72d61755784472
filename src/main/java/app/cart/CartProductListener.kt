/*
 * Handles product taps and cart resets from the cart list. A tap opens product details with the
 * product id, the cart's branch and a "Basket" origin tag. A reset asks the host activity to
 * reload the cart and sets the fragment's unavailable count back to zero.
 */
package app.cart

import android.content.Intent
import android.os.Bundle
import com.quanomex.valueclubcard.R
import callbacks.ProductListener
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.views.activities.cart.CartActivity
import eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity

class CartProductListener(val cartFragment: CartFragment) : ProductListener {
    fun onProductClick(product: Product) {
        // The bundle is built before the intent exists, so a null cart or branch throws before
        // anything launches.
        val bundle: Bundle = Bundle().also { bundle ->
            bundle.putInt("tag_product_id", product.id)
            // cart and its branchId must be non-null, or this throws.
            val branchId: Int = cartFragment.cart!!.branchId!!
            bundle.putInt("tag_branch_id", branchId)
            bundle.putString("tag_opened_from", "Basket")
        }
        val intent = Intent(cartFragment.getHostActivity(), ProductDetailsActivity::class.java)
        intent.putExtras(bundle)
        // If startForResult is null, nothing is launched, but the transition below still runs.
        cartFragment.startForResult?.launch(intent, null)
        cartFragment.getHostActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_nothing)
    }

    override fun resetCart() {
        // The cast throws ClassCastException when the fragment's host is not a CartActivity.
        val activity: CartActivity = cartFragment.getHostActivity() as CartActivity
        activity.refreshCart()
        cartFragment.unAvailableCount = 0
    }
}
