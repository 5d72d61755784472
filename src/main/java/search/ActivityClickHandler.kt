package search

import android.content.Intent
import android.view.View
import eu.garlatra.customer.views.activities.cart.CartActivity
import eu.garlatra.customer.views.activities.searchActivity.SearchActivity

/**
 * Toolbar clicks of the search screen: kind 0 the basket (opens the cart), any other kind the back
 * button.
 */
class ActivityClickHandler(@JvmField val activity: SearchActivity, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> activity.startActivity(
                Intent(activity, CartActivity::class.java).putExtra("tag_opened_from", "Search")
            )
            else -> activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
