package listeners

import adapters.MixedListAdapter
import android.content.Intent
import android.view.View
import app.handler2.TaggedHandler
import eu.garlatra.customer.views.activities.categoryTree.CategoriesTreeActivity
import eu.garlatra.customer.views.activities.searchActivity.SearchActivity
import orders.MyOrdersFragment

/**
 * Buttons MixedListAdapter binds outside the rows, by [kind]:
 * 13: the my-orders footer button: the orders are loaded again from the first page (the handler is
 *     the TaggedHandler whose target is the MyOrdersFragment);
 * 17: the search row above the category grid: opens the search screen for the categories'
 *     branch (the handler is the CategoriesTreeActivity; its store launcher brings the cart back).
 */
class AdapterClickListener(val adapter: MixedListAdapter, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            13 -> ((adapter.handler as TaggedHandler).target as MyOrdersFragment).reload()
            else -> {
                val activity = adapter.handler as CategoriesTreeActivity
                val intent = Intent(activity, SearchActivity::class.java)
                intent.putExtra("tag_opened_from", "Categories")
                intent.putExtra("tag_branch_id", activity.branchId)
                activity.storeLauncher?.launch(intent)
            }
        }
    }
}
