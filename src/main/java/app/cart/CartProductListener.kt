package app.cart

import android.content.Intent
import android.os.Bundle
import com.quanomex.valueclubcard.R
import utils.ViewUtils
import callbacks.ProductListener
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.views.activities.cart.CartActivity
import eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity

class CartProductListener(val cartFragment: CartFragment) : ProductListener {
    fun onProductClick(product: Product) {
        val bundle: Bundle = Bundle().also { bundle ->
            bundle.putInt("tag_product_id", product.id)
            // cartItem and its branchId must be non-null, or this throws.
            val branchId: Int = cartFragment.cartItem!!.branchId!!
            bundle.putInt("tag_branch_id", branchId)
            bundle.putString("tag_opened_from", "Basket")
        }
        val intent = Intent(cartFragment.getHostActivity(), ProductDetailsActivity::class.java)
        intent.putExtras(bundle)
        // If activityResultLauncher is null, nothing is launched, but the transition below still
        // runs.
        cartFragment.activityResultLauncher?.launch(intent, null)
        ViewUtils.applyTransition(cartFragment.getHostActivity(), R.anim.slide_in_up, R.anim.slide_nothing)
    }

    override fun resetCart() {
        val activity: CartActivity = cartFragment.getHostActivity() as CartActivity
        activity.refreshCart()
        // The unavailable count is reset after the cart refresh is started.
        cartFragment.unavailableCount = 0
    }
}
