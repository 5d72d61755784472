package adapters

import android.view.View
import eu.garlatra.customer.domain.models.OrderRecommendations

/**
 * The two tabs of the order screen's recommendations: [tab] 0 shows "Buy again", 1 "You may also
 * like" (the adapter forces the only non-empty list when one is empty).
 */
class RecommendationTabClickListener(
    val recommendations: OrderRecommendations,
    val holder: RecommendationsViewHolder,
    val hasBuyAgain: Boolean,
    val hasYouMayAlsoLike: Boolean,
    val adapter: OrderInformationAdapter,
    val tab: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val selection = if (tab == 0) OrderRecommendations.Selection.BUY_AGAIN
        else OrderRecommendations.Selection.YOU_MAY_ALSO_LIKE
        adapter.bindRecommendationSelection(hasBuyAgain, hasYouMayAlsoLike, recommendations, holder, selection)
    }
}
